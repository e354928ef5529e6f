/*
 * Represents a unary minus applied to one subexpression, and lets it be printed as text, drawn as
 * nested rounded boxes, hit-tested against a point and simplified. draw must run before isSelected
 * or selectedPos can match anything, because draw records the bounding rectangle they test. A
 * selection is a path string of child digits ending in "*": selectedPos builds it, and reduce
 * consumes it one digit per level.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;

//単項マイナス
public class ExpInv extends Expression{
    /**
     * Operator tag returned by getmtype; parent nodes compare it with "-" and "--" to decide
     * whether to add parentheses.
     */
    String mtype;
    Expression exp1;
    /**
     * Box from the most recent draw call; it is null until the first draw, so hit tests fail
     * before then.
     */
    Rectangle rect;

    ExpInv(String _mtype,Expression _exp){
	mtype=_mtype;
	exp1=_exp;
	rect=null;
    }
    private void setRect(Point _pos,Dimension _size){
	rect=new Rectangle(_pos,_size);
    }
    public boolean isSelected(Point _pos){
	return (rect!=null && _pos.x>=rect.x && _pos.x<rect.x+rect.width && _pos.y>=rect.y && _pos.y<rect.y+rect.height);
    }
    public boolean nodeIsSelected(Point _pos){
	// True only when the point is inside this node's box but outside its operand's box, that is,
	// on the minus sign or the padding.
	return (isSelected(_pos) && (!exp1.isSelected(_pos)));
    }
    /**
     * Builds the path to the innermost hit node; for example, a hit on the operand's own padding
     * yields pth+"1*", and a miss returns the empty string.
     */
    public String selectedPos(Point _pos,String pth){
	if(nodeIsSelected(_pos)){
	    return pth+"*";
	}else if(exp1.isSelected(_pos)){
	    return exp1.selectedPos(_pos,pth+"1");
	}else{
	    return "";
	}
    }
    boolean IsNothing(){
	return false;
    }
    public boolean is_const(){
	return false;
    }
    /**
     * Adds one when the operand is a "+" node, so a negated sum counts that sum once.
     */
    public int count_op1(){
	if(exp1.getmtype().equals("+")){
	    return exp1.count_op1()+1;
	}else{
	    return exp1.count_op1();
	}
    }
    public int count_op2(){
	return exp1.count_op2()+1;
    }
    public int count_all(){
	return exp1.count_all()+1;
    }
    /**
     * Matches only when the other node's tag equals this node's own and then compares the
     * operands.
     */
    public boolean equal (Expression _exp) {
	if(_exp.getmtype().equals(mtype)){
	    return exp1.equal(_exp.getexp1());
	}else{
	    return false;
	}
    }
    public String mprint(){
	String mp1;
	String m1=exp1.getmtype();
	// Operands that are sums or negations are wrapped, so -(a + b) prints as "- (a + b)" and not
	// "- a + b".
	if(m1.equals("+") || m1.equals("-") || m1.equals("--")){ mp1="("+exp1.mprint()+")";}else{ mp1=exp1.mprint();}
	return "- "+mp1;
    }
    public void draw(Graphics g,Point pos,boolean parenflag,int gap,Color bgcolor,Color edgecolor,Color fontcolor,Point cur,Color cursorcolor,boolean cflag,boolean usualflag){

	int wop= g.getFontMetrics().stringWidth("- ");
	Dimension patsize=drawsize(g,parenflag,gap,usualflag);
	setRect(pos,patsize);

	// Once this node is highlighted, cflag is forced true and passed down, so the whole operand
	// subtree is painted in the cursor color.
	if(cflag || nodeIsSelected(cur)){
	    g.setColor(cursorcolor);
	    cflag=true;
	}else{
	    g.setColor(bgcolor);
	}
	g.fillRoundRect(pos.x,pos.y,patsize.width,patsize.height,gap*2,gap*2);
	g.setColor(edgecolor);
	g.drawRoundRect(pos.x,pos.y,patsize.width,patsize.height,gap*2,gap*2);
	    
	int sox=0;
	int eox=0;
	// Baseline that centers one line of text vertically in the box.
	int stringy=(patsize.height-g.getFontMetrics().getHeight())/2+g.getFontMetrics().getAscent();
	if(parenflag){
	    sox=g.getFontMetrics().stringWidth("( ");
	    eox=g.getFontMetrics().stringWidth(" )");
	    g.setColor(fontcolor);
	    g.drawString("( ",pos.x+gap,pos.y+stringy);
	    g.drawString(" )",pos.x-gap+patsize.width-eox,pos.y+stringy);
	}
	g.setColor(fontcolor);
	g.drawString("- ",pos.x+gap+sox,pos.y+stringy);
	    
	    
	// Centers the operand vertically, measuring it with parentheses turned on.
	int posiy=pos.y+(patsize.height-exp1.drawsize(g,true,gap,usualflag).height)/2;
	Point newpos=new Point(pos.x+gap+wop+sox,posiy);
	String m1=exp1.getmtype();
	if(m1.equals("+") || m1.equals("-") || m1.equals("--")){ 
	    exp1.draw(g,newpos,true,gap,bgcolor,edgecolor,fontcolor,cur,cursorcolor,cflag,usualflag);
	}else{ 
	    exp1.draw(g,newpos,false,gap,bgcolor,edgecolor,fontcolor,cur,cursorcolor,cflag,usualflag);
	}
    }
    public Dimension drawsize(Graphics g,boolean parenflag,int gap,boolean usualflag){
	int wop= g.getFontMetrics().stringWidth("- ");
	int sox =0;
	int eox =0;
	if(parenflag){
	    sox=g.getFontMetrics().stringWidth("( ");
	    eox=g.getFontMetrics().stringWidth(" )");
	}
	Dimension dsize1;
	String m1=exp1.getmtype();
	if(m1.equals("+") || m1.equals("-") || m1.equals("--")){ 
	    dsize1=exp1.drawsize(g,true,gap,usualflag);
	}else{ 
	    dsize1=exp1.drawsize(g,false,gap,usualflag);
	}
	// Width adds a gap on each side, the sign and any parentheses to the operand's width; height
	// is the operand's height plus one gap above and one below.
	return new Dimension(dsize1.width+gap*2+wop+sox+eox,dsize1.height+2*gap);
    }
    public String getmtype(){
	return mtype;
    }
    public String getname(){
	return "";
    }
    public String getvartype(){
	return "";
    }
    public Expression getexp1(){
	return exp1;
    }
    public Expression getexp2(){
	return new ExpEmpty();
    }
    /**
     * Path "*" folds this node into a constant, a path starting with '1' rebuilds the node with a
     * reduced operand, and any other path returns this unchanged. Errors are shown in tf instead
     * of being thrown.
     */
    public Expression reduce(String str,TextField tf){
	try{
	    if(str.equals("*")){
		// A negated zero collapses to the operand itself.
		if(exp1.getnumber()==0){ //0なら0を返す
		    return exp1;
		}
		// -1 marks a non-constant; when the operand is itself a negation whose operand reports 5,
		// h1 is 5 and -(-5) becomes the constant 5.
		double h1=exp1.getnegnumber();
		if(h1==-1){ //定数でなければそのまま
		    return this;
		}else{
		    if(ExpVar.no_overflow(h1)){ //オーバーフローチェック
			return new ExpVar(h1);
		    }else{
			tf.setText("オーバーフローしました");
			return this;
		    }
		}
	    }else if(str.length()>0 && str.charAt(0)=='1'){
		return new ExpInv(mtype,exp1.reduce(str.substring(1),tf));
	    }
	    return this;
	}catch(ArithmeticException e1){
	    tf.setText("オーバーフローしました");
	    return this;
	}catch(Exception e2){
	    tf.setText(e2.getMessage());
	    return this;
	}
    }
    /**
     * Returns the non-constant marker -1, so a negation is never read as a plain number.
     */
    public double getnumber(){
	return -1;
    }
    /**
     * Reports the number under the minus, which parents use to read -n as a negative value.
     */
    public double getnegnumber(){
	return exp1.getnumber();
    }
}
