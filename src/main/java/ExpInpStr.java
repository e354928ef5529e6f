/**
 * Splits the input text into tokens and builds an Expression tree by recursive descent, consuming
 * str from the front as it goes. get_word skips leading spaces and removes one token: a digit run
 * with an optional point and fraction such as '12.5', a run of letters, digits and underscores, or
 * any single other character. It yields an empty string once the text is used up, and unget_word
 * puts a token back followed by a space. get_sum joins get_inv results with '+' and '-'. get_inv
 * wraps a get_prod in ExpInv when a leading '-' is read, and get_prod joins get_prim results with
 * '*' and '/'. get_prim reads a parenthesised sum or turns a word starting with a letter or digit
 * into ExpVar. Both binary loops build left-nested nodes, and an empty operand at any level is
 * returned at once, so a read error surfaces as an IsNothing result. '1 - 2 * 3' becomes
 * ExpSum('-', 1, ExpProd('*', 2, 3)) with the numbers as ExpVar leaves.
 */
public class ExpInpStr {

    // string
    String str;
    // constructor
    ExpInpStr(String str) {
	this.str=str;
    }

    public boolean isspace(int a) {
	return (a==' ');
    }
    public boolean isalnum(int a) {
	return a>='A' && a<='Z' ||
	    a>='a' && a<='z' ||
	    a>='0' && a<='9' ||
	    a=='_';
    }
    public boolean isdigit(int a) {
	return a>='0' && a<='9';
    }

    public String get_word () {
	// return the string from the top of str
	int s=0,c1;
	char c;
	long len=str.length();

	if (s>=len) {
	    str="";
	    return "";
	}
	c = str.charAt(s);
	while (isspace(c)) {
	    // if it is space skip it
	    s++;
	    if (s>=len) {
		str="";
		return "";
	    }
	    c = str.charAt(s);
	}

	// extract the word
	c1=s;
	if (isdigit(c)) {
	    // if it is a digit
	    while (isdigit(c)) {
		s++;
		if (s>=len) {
		    String ret=str.substring(c1);
		    str="";
		    return ret;
		}
		c = str.charAt(s);
	    }
	    if (c=='.') {
		// get after .number
		s++;
		if (s>=len) {
		    // the number ends with the point
		    String ret=str.substring(c1);
		    str="";
		    return ret;
		}
		c=str.charAt(s);
		while (isdigit(c)) {
		    s++;
		    if (s>=len) {
			String ret=str.substring(c1);
			str="";
			return ret;
		    }
		    c = str.charAt(s);
		}
	    }
	    // return a word
	    String ret=str.substring(c1,s);
	    // update str
	    str = str.substring(s);
	    // return a word
	    return ret;
	} else if (isalnum(c)) {
	    // if it is an alphabet
	    while (isalnum(c)) {
		s++;
		if (s>=len) {
		    String ret=str.substring(c1);
		    str="";
		    return ret;
		}
		c = str.charAt(s);
	    }
	    // return a word
	    String ret=str.substring(c1,s);
	    // update str
	    str = str.substring(s);
	    // return a word
	    return ret;
	} else {
	    // if other than alphabet or a digit
	    s++;
	    // return a word
	    String ret=str.substring(c1,s);
	    // update str
	    str = str.substring(s);
	    // return a word
	    return ret;
	}
    }

    public void unget_word (String word) {
	// unget a word, fill a space
	str = word.concat(" ").concat(str);
    }

    public Expression get_prim() {
	String word=get_word();
	if (word.equals("(")) {
	    Expression e=get_sum();
	    word=get_word();
	    if (!word.equals(")")) {
		// a missing ")" is tolerated
	    }
	    return e;
	} else if (word.length()>0 &&
		   Character.isLetterOrDigit(word.charAt(0))) {
	    return new ExpVar(word);
	} else {
	    // read error
	    return new ExpEmpty();
	}
    }
    public Expression get_prod() {
	// Successive multiplication second
	String word;
	Expression prim1=get_prim();
	if (prim1.IsNothing())
	    return prim1;
	word = get_word();
	while (word.equals("*") ||
	       word.equals("/")) {
	    Expression prim2=get_prim();
	    if (prim2.IsNothing())
		return prim2;
	    prim1=new ExpProd(word,prim1,prim2);
	    word = get_word();
	}
	unget_word(word);
	return prim1;
    }
    public Expression get_inv() {
	// Unary minus
	String word;
	word=get_word();
	if (word.equals("-")) {
	    // minus sign present
	    Expression prod=get_prod();
	    if( prod.IsNothing())
		return prod;
	    return new ExpInv("--",prod);
	} else {
	    // no minus sign
	    unget_word(word);
	    return get_prod();
	}
    }
    public Expression get_sum() {
	// Successive addition
	String word;
	Expression inv1=get_inv();
	if (inv1.IsNothing())
	    return inv1;
	word = get_word();
	while (word.equals("+") ||
	       word.equals("-")) {
	    Expression inv2=get_inv();
	    if (inv2.IsNothing())
		return inv2;
	    inv1=new ExpSum(word,inv1,inv2);
	    word = get_word();
	}
	unget_word(word);
	return inv1;
    }

}
