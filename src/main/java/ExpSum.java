/*
 * Represents a binary addition or subtraction node in an expression tree, with the operator text
 * in mtype, drawn as nested rounded boxes. draw first asks drawsize for its box size and records
 * that box for hit testing, then lays out the left operand, the operator text and the right
 * operand from left to right. After a draw, selectedPos turns a click point into a path of '1' and
 * '2' steps ending in '*'. reduce follows that path and replaces the clicked node with its numeric
 * result when both operands are numbers. Hit testing depends on rect, so selection only works
 * after a draw.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;

public class ExpSum extends Expression{
    String mtype;
    Expression exp1;
    Expression exp2;
    /**
     * Screen box from the last draw; it stays null until the first draw, which makes isSelected
     * return false.
     */
    Rectangle rect;

    ExpSum(String mtype,Expression exp1,Expression exp2){
	this.mtype=mtype;
	this.exp1=exp1;
	this.exp2=exp2;
	this.rect=null;
    }
    private void setRect(Point p, Dimension d){
	rect=new Rectangle(p,d);
    }
    /**
     * Half-open bounds: a point whose x equals rect.x+rect.width lies outside, so boxes that touch
     * never both claim a point.
     */
    public boolean isSelected(Point here){
	return (rect!=null &&
		here.x>=rect.x && here.x<rect.x+rect.width &&
		here.y>=rect.y && here.y<rect.y+rect.height);
    }
    /**
     * True only for points inside this box but outside both operand boxes, for example on the
     * operator text or the padding.
     */
    public boolean nodeIsSelected(Point here){
	if(isSelected(here) && !exp1.isSelected(here) && !exp2.isSelected(here))
	    return(true);
	return(false);
    }
    /**
     * Builds the path top-down: starting from pos "", a click on the right operand's own operator,
     * where that operand is itself a sum, gives "2*". Returns "" when the point is in none of the
     * boxes.
     */
    public String selectedPos(Point here, String pos){
	if(nodeIsSelected(here))
	    return(pos+"*");
	else if(exp1.isSelected(here))
	    return(exp1.selectedPos(here,pos+"1"));
	else if(exp2.isSelected(here))
	    return(exp2.selectedPos(here,pos+"2"));
	return("");
    }
    boolean IsNothing(){
	return(false);
    }
    public boolean is_const(){
	return(false);
    }

    /**
     * Adds one for this node only when its left operand reports type "+", then adds both operands'
     * counts.
     */
    public int count_op1(){
	if(exp1.getmtype().equals("+")){
	    return(exp1.count_op1() + exp2.count_op1() + 1);
	}else{
	    return(exp1.count_op1() + exp2.count_op1());
	}
    }
    /**
     * Counts this node plus the counts of its operands, so a+b-c gives 2.
     */
    public int count_op2(){
	return(exp1.count_op2() + exp2.count_op2() + 1);
    }
    /**
     * Each leaf counts as one, so a+b gives 3.
     */
    public int count_all(){
	return(exp1.count_all() + exp2.count_all() + 1);
    }
    /**
     * Returns true only when exp reports this node's type and both operands match pairwise through
     * their own equal.
     */
    public boolean equal(Expression exp){
	if(exp.getmtype().equals(mtype)){
	    if(exp1.equal(exp.getexp1()))
		return(exp2.equal(exp.getexp2()));
	}
	return(false);
    }

    /**
     * Operands of type "+", "-" or "--" get parentheses, so the tree for (a+b)-c prints "(a + b) -
     * c".
     */
    public String mprint(){
	String co1="";
	String t=exp1.getmtype();
	if(t.equals("+") || t.equals("-") || t.equals("--")){
	    co1="("+exp1.mprint()+")";
	}else{
	    co1=exp1.mprint();
	}
	String co2="";
	t=exp2.getmtype();
	if(t.equals("+") || t.equals("-") || t.equals("--")){
	    co2="("+exp2.mprint()+")";
	}else{
	    co2=exp2.mprint();
	}
 	return(co1 + " " + mtype + " " + co2);
    }
    public void draw(Graphics g, Point topLeft, boolean force_paren, int blank, Color in_c, Color frame_c, Color font_c, Point selected, Color selected_c, boolean parent_selected, boolean english_mode){
	int mtype_w=g.getFontMetrics().stringWidth(" "+mtype+" ");
	Dimension s=drawsize(g,force_paren,blank,english_mode);
	this.setRect(topLeft,s);
	// Once a node is highlighted, parent_selected is passed down, so the whole subtree is filled
	// with selected_c.
	if(parent_selected||this.nodeIsSelected(selected)){
	    g.setColor(selected_c);
	    parent_selected=true;
	}
	else{
	    g.setColor(in_c);
	}
	// The box uses the size from drawsize, so the children placed below fit inside it with blank
	// padding on each side.
	g.fillRoundRect(topLeft.x,topLeft.y,s.width,s.height,blank*2,blank*2);
	g.setColor(frame_c);
	g.drawRoundRect(topLeft.x,topLeft.y,s.width,s.height,blank*2,blank*2);

	// Baseline that centres one line of text vertically in the box.
	int font_y=topLeft.y+(s.height-g.getFontMetrics().getHeight())/2+g.getFontMetrics().getAscent();
 	int paren_w=0;
	if(force_paren){
 	    paren_w=g.getFontMetrics().stringWidth("( ");
	    int paren_w2=g.getFontMetrics().stringWidth(" )");
	    g.setColor(font_c);
	    g.drawString("( ",topLeft.x+blank,font_y);
 	    g.drawString(" )",topLeft.x+s.width-blank-paren_w2,font_y);
	}
 	// The left operand starts after the padding and any opening parenthesis; each operand is
 	// centred vertically.
 	int x=topLeft.x+blank+paren_w;
	Dimension es=exp1.drawsize(g,false,blank,english_mode);
	int y=topLeft.y+((s.height-es.height)/2);
	exp1.draw(g,new Point(x,y),false,blank,in_c,frame_c,font_c,selected,selected_c,parent_selected,english_mode);
	g.setColor(font_c);
	g.drawString(" "+mtype+" ",topLeft.x+blank+paren_w+exp1.drawsize(g,false,blank,english_mode).width,font_y);

 	x=topLeft.x+blank+paren_w+exp1.drawsize(g,false,blank,english_mode).width+mtype_w;
	String t=exp2.getmtype();
	// A sum or negation on the right is drawn with forced parentheses, which matches the width
	// drawsize reserved for it.
	if(t.equals("+") || t.equals("-") || t.equals("--")){
	    Dimension es2=exp2.drawsize(g,true,blank,english_mode);
	    y=topLeft.y+((s.height-es2.height)/2);
	    exp2.draw(g,new Point(x,y),true,blank,in_c,frame_c,font_c,selected,selected_c,parent_selected,english_mode);
	}else{
	    Dimension es2=exp2.drawsize(g,false,blank,english_mode);
	    y=topLeft.y+((s.height-es2.height)/2);
	    exp2.draw(g,new Point(x,y),false,blank,in_c,frame_c,font_c,selected,selected_c,parent_selected,english_mode);
	}
    }	
   /**
    * Example: operands of 20x14 and 30x14, blank 3, operator width 12 and no parentheses give a
    * width of 20+30+6+12=68 and a height of 14+6=20.
    */
   public Dimension drawsize(Graphics g,boolean force_paren,int blank,boolean english_mode){
	int mtype_w=g.getFontMetrics().stringWidth(" "+mtype+" ");
	int paren_w1=0;
	int paren_w2=0;
	if(force_paren){
	    paren_w1=g.getFontMetrics().stringWidth("( ");
	    paren_w2=g.getFontMetrics().stringWidth(" )");
	}
	Dimension d1=exp1.drawsize(g,false,blank,english_mode);
	Dimension d2=null;
	String t=exp2.getmtype();
	if(t.equals("+") || t.equals("-") || t.equals("--")){
	    d2=exp2.drawsize(g,true,blank,english_mode);
	}else{
	    d2=exp2.drawsize(g,false,blank,english_mode);
	}
	int h=Math.max(d1.height,d2.height);
	return(new Dimension(d1.width+d2.width+blank*2+mtype_w+paren_w1+paren_w2,h+(blank*2)));
	}
   public String getmtype(){
	return(mtype);
    }
    public String getname(){
	return("");
    }
    public String getvartype(){
	return("");
    }
    public Expression getexp1(){
	return(exp1);
    }
    public Expression getexp2(){
	return(exp2);
    }
    /**
     * Only pos "*" computes a value. A leading '1' or '2' builds a new node with the reduced
     * operand and leaves this node unchanged. Any other pos returns this node.
     */
    public Expression reduce(String pos, TextField msgfield){
       try{
      	  if(pos.equals("*")){
	      double n1;
	      // getnumber gives -1 for anything but a plain non-negative numeral. getnegnumber is then
	      // tried and its value negated; if both give -1, the node is returned unreduced.
	      n1=exp1.getnumber();
	      if(n1==-1){
		  n1=exp1.getnegnumber();
		  if(n1==-1)
		      return(this);
		  n1= -n1;
	      }
	      double n2;
	      n2=exp2.getnumber();
	      if(n2==-1){
		  n2=exp2.getnegnumber();
		  if(n2==-1)
		      return(this);
		  n2= -n2;
	      }
	      double ans;
	      if(mtype.equals("+"))
		   ans = n1 + n2;
	      else
		  ans = n1 - n2;
	      // Example: 3 - 5 gives -2, which becomes ExpInv("--", ExpVar(2)), because ExpVar keeps
	      // only the magnitude.
	      if(ans>=0.0){
		  // A result such as 1.0E7 prints in exponent form, so no_overflow rejects it and an
		  // overflow message goes to msgfield instead.
		  if(!ExpVar.no_overflow(ans)){
		      msgfield.setText("オーバーフローしました");
		      return(this);
		  }
		  return(new ExpVar(ans));
	      }else{
		  if(!ExpVar.no_overflow(-ans)){
		      msgfield.setText("オーバーフローしました");
		      return(this);
		  }
		  return(new ExpInv("--",new ExpVar(-ans)));
	      }
	  }
	  else if(pos.length()>0&& pos.charAt(0)=='1')
	      return(new ExpSum(mtype,exp1.reduce(pos.substring(1),msgfield),exp2));
	  else if(pos.length()>0&& pos.charAt(0)=='2')
	      return(new ExpSum(mtype,exp1,exp2.reduce(pos.substring(1),msgfield)));
       }
       catch(java.lang.ArithmeticException e){
	   msgfield.setText("オーバーフローしました");}
       catch(Exception e){
	   msgfield.setText(e.getMessage());}
	return(this);
    }
    /**
     * A sum is never a plain number, so a parent's reduce sees -1 and returns that parent
     * unchanged.
     */
    public double getnumber(){
	return(-1);
    }
    public double getnegnumber(){
	return(-1);
    }

}
