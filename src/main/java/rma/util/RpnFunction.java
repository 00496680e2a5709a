package rma.util;

import java.util.Enumeration;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Evaluates a function written in reverse Polish notation, with tokens separated by _delim, and
 * converts infix text into that notation. _stack[0] is the top of the stack, and pushing shifts
 * every slot down by one.
 */
public class RpnFunction {

   String _syntaxStr;
   Object[] _syntaxArray;
   double[] _stack;
   int _argCount;

   // storage for an argument index used by the evaluator
   static class RpnArg {
      public int idx;
      public RpnArg(int idx) {
         this.idx=idx;
      }
   }

   static class RpnValue {
      public double val;
      public RpnValue(double val) {
         this.val=val;
      }
   }

   /**
    * calc receives the whole stack. args[0] is the top (the right operand) and args[1] is the slot
    * below it (the left operand), so "5|2|-" gives 5-2 = 3.
    */
   abstract static class RpnOperator {
      public String name;
      public int argCount;
      public abstract double calc(double[] args);
   }

   static class RpnAdd extends RpnOperator {
      public RpnAdd() {
         name="+";
         argCount=2;
      }
      public double calc(double[] args) {
         // This value is returned when fewer than two values are passed, and callers treat
         // negative infinity as failure.
         if (args==null || args.length<2) return Double.NEGATIVE_INFINITY;
         return args[1]+args[0];
      }
   }

   static class RpnSub extends RpnOperator {
      public RpnSub() {
	 name="-";
         argCount=2;
      }
      public double calc(double[] args) {
         if (args==null || args.length<2) return Double.NEGATIVE_INFINITY;
         return args[1]-args[0];
      }
   }

   static class RpnMul extends RpnOperator {
      public RpnMul() {
	 name="*";
         argCount=2;
      }
      public double calc(double[] args) {
         if (args==null || args.length<2) return Double.NEGATIVE_INFINITY;
         return args[1]*args[0];
      }
   }

   static class RpnDiv extends RpnOperator {
      public RpnDiv() {
	 name="/";
         argCount=2;
      }
      public double calc(double[] args) {
         if (args==null || args.length<2) return Double.NEGATIVE_INFINITY;
         return args[1]/args[0];
      }
   }

   static class RpnInv extends RpnOperator {
      public RpnInv() {
	 name="INV";
         argCount=1;
      }
      public double calc(double[] args) {
         if (args==null || args.length<1) return Double.NEGATIVE_INFINITY;
         return 1/args[0];
      }
   }

   static class RpnPow extends RpnOperator {
      public RpnPow() {
	 name="^";
         argCount=2;
      }
      public double calc(double[] args) {
         if (args==null || args.length<2) return Double.NEGATIVE_INFINITY;
         return Math.pow(args[1],args[0]);
      }
   }

   static class RpnConst {
      public String name;
      public double val;
      public RpnConst(String name,double val){
	 this.name=name;
         this.val=val;
      }
   }

   /**
    * algebraicToRpn always joins its output with "|", so its result parses only with this default
    * separator.
    */
   String _delim="|";

   static Vector _constVec;
   static Vector _operatorVec;
   static {
       _constVec = new Vector();
       _constVec.addElement(new RpnConst("PI", 3.14159265359));
       _operatorVec = new Vector();
       _operatorVec.addElement(new RpnAdd());
       _operatorVec.addElement(new RpnSub());
       _operatorVec.addElement(new RpnMul());
       _operatorVec.addElement(new RpnDiv());
       _operatorVec.addElement(new RpnInv());
       _operatorVec.addElement(new RpnPow());
   }

   /** Constructor
    *
    */
   public RpnFunction() {
   }

   /** Constructor that sets the function as well
    *  @param function - the RPN function
    */
   public RpnFunction(String function){
      setFunctionString(function);
   }

   /** Constructor that sets the function and delim as well
    *  @param function - the RPN function
    *  @param delim - the delimeter within the function
    */
   public RpnFunction(String function, String delim){
      _delim=delim;
      setFunctionString(function);
   }

   /** Does the calculation based on pre-set function
    *  @param args - the arguments if any
    *  @return the double value computed
    *  If negative infinity is returned then some error occurred
    */
   public double calc(double[] args) {
      double r;
      int ii;

      // args must hold one entry per argument index up to the highest ARG used, so "ARG0|ARG0|*"
      // needs one value and "ARG1" two. _stack stays null until a function string passes
      // validation.
      if (args==null || args.length!=_argCount
       || _stack==null || _stack.length<1) {
         return Double.NEGATIVE_INFINITY;
      }
      // For example, "ARG0|2|*|1|+" with args {3} gives the stack [3,0], then [2,3]. The * gives 6
      // and leaves [6,3]. Pushing 1 gives [1,6], and the + gives 7.
      for (ii=0;ii<_syntaxArray.length;ii++) {
         if (_syntaxArray[ii] instanceof RpnArg)
            stackInsert(args[((RpnArg)_syntaxArray[ii]).idx]);
         if (_syntaxArray[ii] instanceof RpnValue)
            stackInsert(((RpnValue)_syntaxArray[ii]).val);
         else if (_syntaxArray[ii] instanceof RpnConst) {
	    stackInsert(((RpnConst)_syntaxArray[ii]).val);
         } else if (_syntaxArray[ii] instanceof RpnOperator) {
            // The operator reads its operands from the top slots, the stack then closes up, and
            // the result overwrites the new top. INV drops nothing and only replaces the top.
            r = ((RpnOperator)_syntaxArray[ii]).calc(_stack);
	    stackDrop(((RpnOperator)_syntaxArray[ii]).argCount-1);
            _stack[0]=r;
         }
      }
      // The stack is not cleared between calls. Lower slots may hold old values, but validation
      // leaves exactly one live value at the end.
      return _stack[0];
   }

   /** Inserts value into the stack
    * @param val - the value
    */
   void stackInsert(double val) {
      // The bottom slot is discarded. _stack.length is the peak depth found during validation, so
      // that slot never holds a live value.
      for(int ii=_stack.length-1; ii>0 ; ii--) {
	 _stack[ii]=_stack[ii-1];
      }
      _stack[0]=val;
   }

    /** Removes values from the stack
     * @param num - the number of values to remove
     * @return the first value of the stack
     */
   double stackDrop(int num) {
      double r=_stack[0];
      if (num<1) return r;
      // After the caller writes slot 0, slot 1 onward holds what was at slot num+1 onward.
      // Trailing slots keep stale copies.
      for(int ii=num-1; ii<_stack.length-num; ii++) {
	 _stack[ii]=_stack[ii+num];
      }
      return r;
   }

   /** Set the Function String
    * @param str the string representing the function
    * @return true if success, false if not
    */
   public boolean setFunctionString(String str) {
      if (str==null) return false;
      // The text is stored before parsing, so after a false return getFunctionString gives the
      // rejected text.
      _syntaxStr=str;
      Vector syntaxVec = new Vector();
      boolean found=false;
      RpnConst con=null;
      RpnOperator op=null;
      StringTokenizer tok = new StringTokenizer(str,_delim);
      while(tok.hasMoreTokens()) {
	 // Tokens are upper-cased, so "pi" and "arg0" match. StringTokenizer skips empty tokens
	 // between adjacent delimiters.
	 String s=tok.nextToken().toUpperCase();
	 if (s.indexOf("ARG")==0) {
            // argument type function needs this format ARG 0
            // then parse the rest as number
            // store Rpn arg number in syntax array
            int idx=RMAIO.parseInt(s.substring(3));
            // A MIN_VALUE result is taken as a failed number parse after "ARG".
            if (idx==Integer.MIN_VALUE) {
               return false;
            }
            syntaxVec.addElement(new RpnArg(idx));
         } else {
	    // check for various types ....
            // consts  ... use name
            found=false;
  	    // Constants are matched before operators. Anything matching neither must parse as a
  	    // number.
  	    for (Enumeration e = _constVec.elements() ; e.hasMoreElements() ;)
            {
               con=(RpnConst)e.nextElement();
               if (s.equals(con.name)) {
                  found=true;
                  break;
               }
            }
            if (found) {
	       syntaxVec.addElement(con);
            } else {
               // operators .. use name
               found=false;
     	       for (Enumeration e = _operatorVec.elements() ; e.hasMoreElements() ;)
               {
                  op=(RpnOperator)e.nextElement();
                  if (s.equals(op.name)) {
                     found=true;
                     break;
                  }
               }
               if (found) {
	          syntaxVec.addElement(op);
               } else {
                  // constant
                  double v = RMAIO.parseDouble(s);
                  // A negative infinity result from parseDouble counts as a failed parse and
                  // rejects the whole string.
                  if (v!=Double.NEGATIVE_INFINITY) {
                     syntaxVec.addElement(new RpnValue(v));
                  } else {
                     return false;
                  }
               }
            }
         }
      }
      // cnt tracks the stack depth after each token. A value adds one, and an operator takes
      // argCount values and pushes one back. The function must end at depth 1, so "1|2|+|3" ends
      // at 2 and is rejected. maxcnt sizes _stack.
      int cnt=0;
      int maxcnt=0;
      _argCount=0;
      _syntaxArray = new Object[syntaxVec.size()];
      syntaxVec.copyInto(_syntaxArray);
      // used to validate length
      for(int ii=0;ii<_syntaxArray.length;ii++) {
         if (_syntaxArray[ii] instanceof RpnArg){
	    _argCount=Math.max(_argCount,((RpnArg)_syntaxArray[ii]).idx+1); cnt++;
	 } else if (_syntaxArray[ii] instanceof RpnValue){
	    cnt++;
	 } else if (_syntaxArray[ii] instanceof RpnConst) {
	    cnt++;
	 } else if (_syntaxArray[ii] instanceof RpnOperator) {
	    cnt-=((RpnOperator)_syntaxArray[ii]).argCount-1;
	 }
         if (maxcnt<cnt) maxcnt=cnt;
      }
      if (cnt!=1 || maxcnt<1) {
         return false;
      }
      _stack=new double[maxcnt];
      return true;
   }

   /** Get the Function String
    * @return function string that defines the function
    */
   public String getFunctionString() {
      return _syntaxStr;
   }


   /** Test Cases for Expressions
    */
   public static void main (String[] args) {
      String astr="[cd35]+[cd36]*2";
      String rstr = algebraicToRpn(astr);
      System.out.println("rpn string '"+rstr+"'");

      String astr2="-7 + -2.3*[ARG 0]/PI-([ARG 1]-3*(5-7))";
      String rstr2 = algebraicToRpn(astr2);
      System.out.println("rpn string '"+rstr2+"'");
   }

   /**
    * Converts infix text such as "[cd35]+[cd36]*2" into "cd35|cd36|2|*|+". Operators are reordered
    * in place. One that must wait for a higher-precedence operator is pushed on opStack and
    * removed from the array, which shrinks activeMax.
    */
   public static String algebraicToRpn(String astr)  {

      String[] elem = parseAlgebraicElements(astr);
      if (elem==null) return null;

      int ipos=0;
      int imax=elem.length;
      int activeMax=imax;  // .. when shift items or pop stack
      Stack opStack = new Stack();

      while(ipos<imax){
         // opStack always holds exactly imax-activeMax operators, so popping them fills the tail
         // slots exactly.
         if (activeMax<imax && ipos==activeMax) {
            // no more operators ... just pop off operator stack
            while (opStack.size()>0) {
               elem[ipos]=(String)opStack.pop();
               ipos++;
               activeMax++;
            }
            break;
         }
         // Parenthesized text arrives as one element and is converted recursively.
         if (RpnFunction.isExpression(elem[ipos])) {
             elem[ipos] = RpnFunction.algebraicToRpn(elem[ipos]);
             ipos++;
         } else if (RpnFunction.isOperator(elem[ipos])) {
            if (ipos+1==activeMax) {
               // could be operator pending on stack
               ipos++;
            } else if (!RpnFunction.isOperator(elem[ipos+1])) {
               // Swapping moves the operand ahead of its operator, so "a + b" becomes "a b +".
               String tmp;
               // swap items ... see if operators will push later
               tmp=elem[ipos];
               elem[ipos]=elem[ipos+1];
               elem[ipos+1]=tmp;
            } else if (RpnFunction.comparePrecedence(elem[ipos],elem[ipos+1])<0){
               // comparison result is neg (-1)
               opStack.push(elem[ipos]);
               for(int ii=ipos;ii<activeMax-1;ii++)
                  elem[ii]=elem[ii+1];
               activeMax--;
            } else {
               // comparison result is 0 (equal) or 1 (greater than)
               ipos++;

               int cmp=0;
               String tmp;
               while(opStack.size()>0){
                  tmp=(String)opStack.peek();
                  cmp=comparePrecedence(elem[ipos],tmp);
                  if(cmp>0) break;
                  // shift up
                  for(int ii=activeMax;ii>ipos;ii--)
                     elem[ii]=elem[ii-1];
                  elem[ipos]=(String)opStack.pop();
                  activeMax++;
                  ipos++;
               }
            }
         } else {
            ipos++;
         }
      }
      String rpnStr=elem.length>0?elem[0]:"";
      for(int ii=1;ii<elem.length;ii++){
         rpnStr+="|"+elem[ii];
      }
      return rpnStr;
   }

   /**
    * Splits infix text into operands, single-character operators and the raw contents of each
    * outermost parenthesis pair. state is -1 at the start and after a group, 0 after an operator
    * and 1 inside an operand. Empty input gives an empty array.
    */
   static String[] parseAlgebraicElements(String astr) {

      Vector cv = new Vector();
      StringBuffer sb = new StringBuffer(astr);
      StringBuffer psb = new StringBuffer();
      int idx=0;
      System.out.println("parseAlgebraicElements:expression left is '"+sb+"'");
      if (sb.length()<1) {
         String[] elem = new String[cv.size()];
         cv.copyInto(elem);
         return elem;
      }

      String tok="";
      int state=-1;
      int parenCnt=0;
      String ctok=null;
      Vector elemVec=new Vector();
      int imax=sb.length();
      for (idx=0;idx<imax;) {
         char ch = sb.charAt(idx++);
         if (RpnFunction.isOperator(ch)) {
            // finish current tok if any
            if (tok!=null && tok.length()>0) {
               // Spaces are kept inside an operand, so trailing ones are trimmed here. The last
               // token, added after the loop, is not trimmed.
               cv.addElement(tok.trim());
               tok="";
            }
            tok=""+ch;
            // A '-' at the start or right after an operator begins a negative operand, so "-7 +
            // -2.3" yields "-7", "+" and "-2.3".
            if((state==0 && ch=='-') || idx-1==0 && ch=='-') {
               // negative value ... part of next argument or argument
               state=1;
            } else {
               // operator
               System.out.println("parseAlgebraicElements:char '"+ch+
                                  "' is an operator");
               state=0;
               cv.addElement(tok);
               tok="";
            }
         } else if (ch=='(') {
            // parenthesis ...
            psb.setLength(0);
            parenCnt=1;
            System.out.println("parseAlgebraicElements:char is an open paren");
            // pop off everything in paren
            while (idx<imax) {
               ch=sb.charAt(idx++);
               // Nested parentheses are counted. Without a closing parenthesis, nothing is added
               // for the group.
               if (ch=='(') parenCnt++;
               else if (ch==')') parenCnt--;
               if (ch==')' && parenCnt<1) {
                  cv.addElement(psb.toString());
                  state=-1;
                  break;
               }
               psb.append(ch);
            }
         } else if (ch==' ' && state!=1){
            // ignore white space
         } else {
            if(state==0) tok=""; // new item
            // scrub these out
            if(ch=='['||ch==']'){

            } else {
               tok+=ch;
            }
            state=1;
         }
      }
      if (tok.length()>0) {
         cv.addElement(tok);
      }
      String[] elem = new String[cv.size()];
      cv.copyInto(elem);
      for(int ii=0;ii<elem.length;ii++){
         System.out.println(ii+" '"+elem[ii]+"'");
      }
      return elem;
   }

   /**
    * Returns true when splitting on operator characters gives more than one piece. "-7" gives one
    * piece and stays an operand. Null and empty input count as expressions.
    */
   static boolean isExpression(String str) {
      if (str==null || str.length()<1) {
         return true;
      }
      StringTokenizer token=new StringTokenizer(str,"+-/*^");
      return token.countTokens()>1;
   }

   public static boolean isOperator(char ch) {
      switch (ch) {
         case '+':
         case '-':
         case '/':
         case '*':
         case '^':
            return true;
         default: return false;
      }
   }

   /**
    * Only single-character strings count, so a signed operand like "-7" is not an operator.
    */
   public static boolean isOperator(String str) {
      if (str==null || str.length()<1) return false;
      if (isOperator(str.charAt(0)) && str.length()==1) return true;
      return false;
   }

   /**
    * The levels are 0 for + and -, 1 for * and /, 2 for ^, and 0 for anything else. Null ranks
    * above all. The result is the level difference, so ("+","^") gives -2.
    */
   static int comparePrecedence (String op1, String op2) {
       if (op1==null && op2==null) return 0;
       else if (op1==null) return 1;
       else if (op2==null) return -1;

       char c1 = op1.charAt(0);
       char c2 = op2.charAt(0);
       int op1Lvl=0;
       int op2Lvl=0;
       if (c1=='+'||c1=='-') op1Lvl = 0;
       else if (c1=='/'||c1=='*') op1Lvl = 1;
       else if (c1=='^') op1Lvl = 2;

       if (c2=='+'||c2=='-') op2Lvl = 0;
       else if (c2=='/'||c2=='*') op2Lvl = 1;
       else if (c2=='^') op2Lvl = 2;

       return (op1Lvl-op2Lvl);
   }

   private static int containsChar(StringBuffer buf, char ch) {
      return containsChar(buf,ch,0);
   }

   /**
    * Returns the index of the first ch at or after start. Returns -1 when the character is absent
    * or the buffer is empty.
    */
   private static int containsChar(StringBuffer buf, char ch, int start) {
      int idx, len;
      if (buf==null || (len=buf.length())<1) return -1;
      for(idx=start;idx<len;idx++){
         if(buf.charAt(idx)==ch) break;
      }
      if (idx==len) return -1;
      else return idx;
   }

}
