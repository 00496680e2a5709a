/*
 * Checks infix-to-RPN conversion, where tokens are joined by "|" in postfix order, and checks RPN
 * evaluation with ARGn tokens that read the argument array by index.
 */
package rma.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** RpnFunction. */
public class RpnFunctionTest
{
	@Test
	public void infixIsConvertedAndEvaluated()
	{
		// (1+2)*3 gives 9.
		assertEquals(9.0, new RpnFunction(RpnFunction.algebraicToRpn("(1+2)*3")).calc(new double[0]), 1e-12);
		// Multiplication binds tighter, so 2 3 * comes before the +.
		assertEquals("1|2|3|*|+", RpnFunction.algebraicToRpn("1+2*3"));
		// ARG0 = 3: 3*2+1 gives 7.
		assertEquals(7.0, new RpnFunction("ARG0|2|*|1|+").calc(new double[] {3}), 1e-12);
		// a minus after a group is subtraction
		assertEquals(13.0, new RpnFunction(RpnFunction.algebraicToRpn("2*(3+4)-1")).calc(new double[0]), 1e-12);
		assertEquals("", RpnFunction.algebraicToRpn(""));
		assertEquals("", RpnFunction.algebraicToRpn("()"));
	}

	@Test
	public void argumentsAreCountedByIndex()
	{
		// ARG1 is index 1, that is 3, so 3*2 gives 6.
		assertEquals(6.0, new RpnFunction("ARG1|2|*").calc(new double[] {5, 3}), 1e-12);
		assertEquals(9.0, new RpnFunction("ARG0|ARG0|*").calc(new double[] {3}), 1e-12);
	}

	@Test
	public void spacedArgumentsAreRead()
	{
		// -7 + (-2.3*1/π ≈ -0.7321) - (2 - 3*(5-7) = 8) gives about -15.7321.
		String rpn = RpnFunction.algebraicToRpn("-7 + -2.3*[ARG 0]/PI-([ARG 1]-3*(5-7))");
		assertEquals(-15.7321, new RpnFunction(rpn).calc(new double[] {1, 2}), 1e-4);
	}

	@Test
	public void badTokenGivesUndefined()
	{
		// An unknown token makes the result negative infinity.
		assertEquals(Double.NEGATIVE_INFINITY, new RpnFunction("1|x|+").calc(new double[0]), 0);
	}
}
