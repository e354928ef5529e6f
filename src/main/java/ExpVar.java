/*
 * Leaf node that holds a name or a numeral as text; a number built from a double is rounded to at
 * most flen decimal places and its trailing zeros are trimmed. The rounding passes through the
 * static new_name: cut_zero writes the cleaned string there and get_new_name reads it back, so the
 * constructors must call them in that order. no_overflow uses the same rounding and reports false
 * when the string stays in exponent form. A leaf has no box, so it is never selected, and reduce
 * returns it unchanged.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.TextField;

public class ExpVar extends Expression{
    String mtype="var";
    String vartype="const";
    String name;

    /**
     * Magnitudes below minval become "0"; half of minval is added before truncation so that values
     * round instead of being cut.
     */
    private static  double minval = 1e-10;
    private static  double r_minval = 1e10;
    private static  int flen = 10;
    /**
     * Shared scratch output of cut_zero; every construction and every no_overflow call overwrites
     * it.
     */
    private static  String new_name;
    
    ExpVar(String name){
	this.name = name;
	cut_zero(this.name);
	this.name = get_new_name();
    }

    /**
     * Example: ExpVar(2.50) gets the name "2.5", and ExpVar(-4) gets "4", because round works on
     * the magnitude.
     */
    public ExpVar(double val){
	name = round(val);
	cut_zero(name);
	name = get_new_name();
}

    public static boolean no_overflow(double val){
	String s= round(val);
	return(cut_zero(s));
    }

    /**
     * When a plain decimal string has more than flen decimals, half of minval is added so that the
     * later truncation rounds: 0.1+0.2, printed as 0.30000000000000004, ends up as "0.3". Values
     * of at least 1 that print in exponent form are returned as they are, and cut_zero then
     * reports them as overflow.
     */
    private static String round_p(double val){
	String s = String.valueOf(val);
	if((s.indexOf("E")==-1)&&(s.indexOf("e")==-1)){
	    if(s.indexOf(".")!=-1){
		if((s.length()-s.indexOf(".")-1)>flen){
		    s = String.valueOf(val+minval/2);
		}
	    }
	}
	if((s.indexOf("E")==-1)&&(s.indexOf("e")==-1))return(s);

	if(val >= 1){
	    return(s);
	}
	double r_val = Math.floor((val+minval/2)*r_minval);
	s = String.valueOf((long)r_val);
	if(s.length()<flen){
	    s = "000000000000000".substring(0,flen-s.length()) + s;
	}
	s = "0."+s;
	return s;
    }

    private static String round(double val){
	if(val >= minval){
	    return(round_p(val));
	}
	if(val <= -minval){
	    return(round_p(-val));
	}
	return("0");
    }

    private static String get_new_name(){
	return(new_name);
    }
    
    /**
     * Returns false and stores s unchanged when it has an exponent. Otherwise it truncates to flen
     * decimals, then strips trailing zeros and a bare trailing dot, so "12.500" becomes "12.5" and
     * "7.0" becomes "7".
     */
    private static boolean cut_zero( String s){
	if((s.indexOf("E")!=-1)||(s.indexOf("e")!=-1)){
	    new_name=s;
	    return false;
	}
	int i = s.indexOf(".");
	if(i>=0){
	    if((s.length()-(i+1))>flen){
		s=s.substring(0,i+flen+1);
	    }
	}
	if(s.indexOf(".")>=0){
	    while((s.length()>0)&&(s.charAt(s.length()-1)=='0')){
		s = s.substring(0,s.length()-1);
	    }
	    if((s.length()>0)&&(s.charAt(s.length()-1)=='.')){
		s = s.substring(0,s.length()-1);
	    }
	}
	new_name=s;
	return true;
    }

    public boolean isSelected(Point here){
	return(false);}
    public boolean nodeIsSelected(Point here){
	return(false);}
    public String selectedPos(Point here, String s){
	return("");}
    boolean IsNothing(){
	return(false);}
    public boolean is_const(){
	return(name.equals("O"));}

    public int count_op1(){
	return(0);}
    public int count_op2(){
	return(0);}
    public int count_all(){
	return(1);}
    public boolean equal(Expression exp){
	if(exp.getmtype().equals("var"))
	    return(name.equals(exp.getname()));
	return(false);
    }

  
    public String mprint(){
	return(name);
    }
    public void draw(Graphics g, Point topLeft, boolean force_paren, int blank, Color in_c,Color frame_c, Color font_c,Point selected,Color select_c, boolean parent_selected,boolean english_mode){
	g.setColor(font_c);
	g.drawString(name,topLeft.x,topLeft.y+g.getFontMetrics().getAscent());
    }
    public Dimension drawsize(Graphics g,boolean force_paren,int blank,boolean english_mode){
	int w=g.getFontMetrics().stringWidth(name);
	int h=g.getFontMetrics().getHeight();
	return(new Dimension(w,h));
    }
    public String getmtype(){
	return(mtype);
    }
    public String getname(){
	return(name);
    }
    public String getvartype(){
	return(vartype);
    }
    /**
     * A leaf has no operands, so each call returns a fresh ExpEmpty.
     */
    public Expression getexp1(){
	return(new ExpEmpty());
    }
    public Expression getexp2(){
	return(new ExpEmpty());
    }

    public Expression reduce(String pos, TextField msgfield){
	return(this);
    }
    /**
     * Accepts only digits with at most one dot, so "-3" or "x" gives -1, which ExpSum.reduce
     * treats as not a number.
     */
    public double getnumber(){
	int dot=0;
	for(int i=0;i<name.length();i++){
	    if(name.charAt(i)=='.'){
		dot++;
		if(dot>1)
		    return(-1);
	    }
	    else if(!Character.isDigit(name.charAt(i)))
		return(-1);}
	return(Double.valueOf(name).doubleValue());
    }
    public double getnegnumber(){
	return(-1);
    }
}
