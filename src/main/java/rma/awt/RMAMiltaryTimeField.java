package rma.awt;

import javax.swing.text.Document;

import rma.awt.text.MilitaryTimeDocument;
import rma.awt.text.RmaMilitaryTimeVerifier;
import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * A 24-hour time field of four digits HHMM, 0000 to 2400 (see MilitaryTimeDocument), checked by
 * RmaMilitaryTimeVerifier.
 */
public class RMAMiltaryTimeField extends RmaJTextField
{
	public RMAMiltaryTimeField()
	{
		super();
		if (RMAIO.getJavaVersion() >= RMAConst.JAVA13)
		{
			setInputVerifier(RmaMilitaryTimeVerifier.getVerifier());
		}
	}

	protected Document createDefaultModel()
	{
		return new MilitaryTimeDocument();
	}

	public MilitaryTimeDocument getMilitaryTimeDocument()
	{
		return (MilitaryTimeDocument)getDocument();
	}

	/**
	 * The time as the number HHMM, 0 when the field is empty.
	 */
	public int getValue()
	{
		String text = getText();
		if (text.length() == 0)
			return 0;
		return Integer.parseInt(text);
	}

	public void setAllowMinutes(boolean allowsMinutes)
	{
		getMilitaryTimeDocument().setAllowsMinutes(allowsMinutes);
	}

	public boolean getAllowsMinutes()
	{
		return getMilitaryTimeDocument().getAllowsMinutes();
	}

	protected boolean validateData(boolean showErrorMsg)
	{
		return RmaMilitaryTimeVerifier.getVerifier().verify(this);
	}
}
