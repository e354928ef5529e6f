/*
 * Represents a binary product or quotient of two subexpressions and follows the same text,
 * drawing, hit-testing and path-driven simplification protocol as the unary minus node. The
 * constructor picks the display symbol dtype from mtype once; draw uses dtype unless usualflag
 * asks for the plain "*" or "/". draw and drawsize must agree on parenthesization and spacing,
 * because draw places each child at offsets computed from the same widths. Reducing a product or
 * quotient of two constants, including negated ones, replaces the node with a constant, and a
 * negative result is wrapped in a "--" negation.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;

//積・商
public class ExpProd extends Expression {
    String mtype;
    /**
     * Symbol drawn when usualflag is false; it is set only for "*" and "/".
     */
    String dtype;
    Expression exp1;
    Expression exp2;
    /**
     * Bounds from the most recent draw call; it is null before the first draw, and isSelected
     * depends on it.
     */
    Rectangle rect;

    ExpProd(String _mtype,Expression _exp1,Expression _exp2){
	mtype=_mtype;
	if(mtype.equals("*")){
	    dtype="×"; //表示用
	}else if(mtype.equals("/")){
	    dtype="÷";
	}
	exp1=_exp1; exp2=_exp2;
	rect=null; 
    }
    private void setRect(Point _pos,Dimension _size){
	rect=new Rectangle(_pos,_size);
    }
    public boolean isSelected(Point _pos){
	return (rect!=null && _pos.x>=rect.x && _pos.x<rect.x+rect.width && _pos.y>=rect.y && _pos.y<rect.y+rect.height);
    }
    public boolean nodeIsSelected(Point _pos){
	// Selects this node only on its operator or padding, never on either operand.
	return (isSelected(_pos) && (!exp1.isSelected(_pos)) && (!exp2.isSelected(_pos)));
    }
    /**
     * Descends into whichever operand holds the point and appends "1" or "2"; a hit on the right
     * operand's own operator gives pth+"2*".
     */
    public String selectedPos(Point _pos,String pth){
	if(nodeIsSelected(_pos)){
	    return pth+"*";
	}else if(exp1.isSelected(_pos)){
	    return exp1.selectedPos(_pos,pth+"1");
	}else if(exp2.isSelected(_pos)){
	    return exp2.selectedPos(_pos,pth+"2");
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
     * Counts "+" nodes that appear as a left operand; a sum on the right adds only what its own
     * subtree counts.
     */
    public int count_op1(){
	if(exp1.getmtype().equals("+")){
	    return exp1.count_op1()+exp2.count_op1()+1;
	}else{
	    return exp1.count_op1()+exp2.count_op1();
	}
    }
    public int count_op2(){
	return exp1.count_op2()+exp2.count_op2()+1;
    }
    public int count_all(){
	return exp1.count_all()+exp2.count_all()+1;
    }
    /**
     * Equal only when the tags match and both operands match in order, so a * b does not equal b *
     * a.
     */
    public boolean equal(Expression _exp){
	if(_exp.getmtype().equals(mtype)){
	    if(exp1.equal(_exp.getexp1())){
		return exp2.equal(_exp.getexp2());
	    }else{
		return false;
	    }
	}else{
	    return false;
	}
    }
    public String mprint(){
	String mp1;
	String m1=exp1.getmtype();
	// The text form wraps any compound operand on either side, so (a * b) * c prints with
	// parentheses even though the drawing leaves them off on the left.
	if(m1.equals("+") || m1.equals("-") || m1.equals("--") || m1.equals("*") || m1.equals("/")){ mp1="("+exp1.mprint()+")";}else{ mp1=exp1.mprint();}
	String mp2;
	String m2=exp2.getmtype();
	if(m2.equals("+") || m2.equals("-") || m2.equals("--") || m2.equals("*") || m2.equals("/")){ mp2="("+exp2.mprint()+")";}else{ mp2=exp2.mprint();}
	return mp1+" "+mtype+" "+mp2;
    }
    public void draw(Graphics g,Point pos,boolean parenflag,int gap,Color bgcolor,Color edgecolor,Color fontcolor,Point cur,Color cursorcolor,boolean cflag,boolean usualflag){
	int wop;
	if(usualflag){
	    wop = g.getFontMetrics().stringWidth(" "+mtype+" ");
	}else{
	    wop = g.getFontMetrics().stringWidth(" "+dtype+" ");
	}
	Dimension patsize=drawsize(g,parenflag,gap,usualflag);
	setRect(pos,patsize);

	// cflag is forced on, so every descendant is also painted in the cursor color.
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
	int stringy=(patsize.height-g.getFontMetrics().getHeight())/2+g.getFontMetrics().getAscent();
	if(parenflag){
	    sox=g.getFontMetrics().stringWidth("( ");
	    eox=g.getFontMetrics().stringWidth(" )");
	    g.setColor(fontcolor);
	    g.drawString("( ",pos.x+gap,pos.y+stringy);
	    g.drawString(" )",pos.x+patsize.width-gap-eox,pos.y+stringy);
	} 
	int newx=pos.x+gap+sox;
	String m1=exp1.getmtype();
	// The left operand is parenthesized only for sums and negations, and the operator is drawn
	// just after its measured width.
	if(m1.equals("+") || m1.equals("-") || m1.equals("--")){ 
	    int posiy=pos.y+(patsize.height-exp1.drawsize(g,true,gap,usualflag).height)/2;
	    Point newpos=new Point(newx,posiy);
	    exp1.draw(g,newpos,true,gap,bgcolor,edgecolor,fontcolor,cur,cursorcolor,cflag,usualflag);
	    g.setColor(fontcolor);
	    if(usualflag){
		g.drawString(" "+mtype+" ",pos.x+gap+sox+exp1.drawsize(g,true,gap,usualflag).width,pos.y+stringy);
	    }else{
		g.drawString(" "+dtype+" ",pos.x+gap+sox+exp1.drawsize(g,true,gap,usualflag).width,pos.y+stringy);
	    }
	    // The right operand starts after the left operand and the spaced operator; for example,
	    // with gap 4, no parentheses, a left width of 30 and an operator width of 12, it starts at
	    // pos.x+46.
	    newx=pos.x+gap+sox+exp1.drawsize(g,true,gap,usualflag).width+wop;
	}else{ 
	    int posiy=pos.y+(patsize.height-exp1.drawsize(g,false,gap,usualflag).height)/2;
	    Point newpos=new Point(newx,posiy);
	    exp1.draw(g,newpos,false,gap,bgcolor,edgecolor,fontcolor,cur,cursorcolor,cflag,usualflag);
	    g.setColor(fontcolor);
	    if(usualflag){
		g.drawString(" "+mtype+" ",pos.x+gap+sox+exp1.drawsize(g,false,gap,usualflag).width,pos.y+stringy);
	    }else{
		g.drawString(" "+dtype+" ",pos.x+gap+sox+exp1.drawsize(g,false,gap,usualflag).width,pos.y+stringy);
	    }
	    newx=pos.x+gap+sox+exp1.drawsize(g,false,gap,usualflag).width+wop;
	}
	String m2=exp2.getmtype();
	// The right side is also parenthesized for products and quotients, so a / (b * c) keeps its
	// grouping.
	if(m2.equals("+") || m2.equals("-") || m2.equals("--") || m2.equals("*") || m2.equals("/")){ 
	    int posiy=pos.y+(patsize.height-exp2.drawsize(g,true,gap,usualflag).height)/2;
	    Point newpos=new Point(newx,posiy);
	    exp2.draw(g,newpos,true,gap,bgcolor,edgecolor,fontcolor,cur,cursorcolor,cflag,usualflag);
	}else{ 
	    int posiy=pos.y+(patsize.height-exp2.drawsize(g,false,gap,usualflag).height)/2;
	    Point newpos=new Point(newx,posiy);
	    exp2.draw(g,newpos,false,gap,bgcolor,edgecolor,fontcolor,cur,cursorcolor,cflag,usualflag);
	}
    }
    /**
     * Must follow the same parenthesis choices as draw, or the children would be placed outside
     * the box.
     */
    public Dimension drawsize(Graphics g,boolean parenflag,int gap,boolean usualflag){
	int wop;
	if(usualflag){
	    wop = g.getFontMetrics().stringWidth(" "+mtype+" ");
	}else{
	    wop = g.getFontMetrics().stringWidth(" "+dtype+" ");
	}
	int sox=0;
	int eox=0;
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
	Dimension dsize2;
	String m2=exp2.getmtype();
	if(m2.equals("+") || m2.equals("-") || m2.equals("--") || m2.equals("*") || m2.equals("/")){ 
	    dsize2=exp2.drawsize(g,true,gap,usualflag);
	}else{ 
	    dsize2=exp2.drawsize(g,false,gap,usualflag);
	}
	// Height follows the taller operand, so both operands can be centered.
	int hi;
	if(dsize1.height>dsize2.height){
	    hi=dsize1.height;
	}else{
	    hi=dsize2.height;
	}
	// Width is both operands plus the operator, any parentheses and a gap on each side; height
	// adds a gap above and below.
	return new Dimension(dsize1.width+dsize2.width+gap*2+wop+sox+eox,hi+2*gap);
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
	return exp2;
    }
    /**
     * Path "*" evaluates this node when both operands are constants or negated constants, and a
     * leading '1' or '2' rebuilds the node with that operand reduced. Problems are written to tf,
     * and the node is returned unchanged.
     */
    public Expression reduce(String str,TextField tf){
	try{
	    if(str.equals("*")){
		// getnumber returns -1 for a non-constant; in that case getnegnumber is tried, which reads
		// the n under a negation -n.
		double h1=exp1.getnumber();
		if(h1==-1){ //定数でなければ
		    h1=exp1.getnegnumber();
		    if(h1==-1){
			return this;
		    }else{
			// Restores the sign; for an operand -2, getnegnumber gives 2 and h1 becomes -2.
			h1=-h1;
		    }
		}
		double h2=exp2.getnumber();
		if(h2==-1){ //定数でなければそのまま
		    h2=exp2.getnegnumber();
		    if(h2==-1){
			return this;
		    }else{
			h2=-h2;
		    }
		}
		if(mtype.equals("*")){
		    h1=h1*h2;
		}else{
		    // A zero divisor is refused with a message and produces no value.
		    if(h2==0){
			tf.setText("0で割ることはできません");
			return this;
		    }else{
			h1=h1/h2;
		    }
		}
		// A non-negative result becomes a plain constant after the ExpVar.no_overflow check.
		if(h1>=0){ //h1が非負である場合
		    if(ExpVar.no_overflow(h1)){ //オーバーフローチェック
			return new ExpVar(h1);
		    }else{
			tf.setText("オーバーフローしました");
			return this;
		    }
		}else{  //h1が負数として計算結果に現れる時
		    if(ExpVar.no_overflow(-h1)){ //オーバーフローチェック
			// A negative result is stored as a negation of its magnitude; 3 * -2 gives h1 = -6,
			// which becomes "- 6" with the tag "--".
			return new ExpInv("--",new ExpVar(-h1)); //マイナスの定数を作る
		    }else{
			tf.setText("オーバーフローしました");
			return this;
		    }
		}
	    }else if(str.length()>0 && str.charAt(0)=='1'){
		// Only the chosen side is rebuilt, and the other subtree object is reused as it is.
		return new ExpProd(mtype,exp1.reduce(str.substring(1),tf),exp2);
	    }else if(str.length()>0 && str.charAt(0)=='2'){
		return new ExpProd(mtype,exp1,exp2.reduce(str.substring(1),tf));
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
     * A product is never a constant itself; -1 tells a parent to stop folding.
     */
    public double getnumber(){
	return -1;
    }
    public double getnegnumber(){
	return -1;
    }
}
