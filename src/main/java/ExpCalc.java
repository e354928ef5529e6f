/*
 * Shows a parsed arithmetic expression as a drawable tree and lets the mouse reduce it step by
 * step. setSource stores the text and drops the cached tree. paint, mouseMoved and mouseClicked
 * each call create_exp, which parses the text with ExpInpStr only when no tree is cached. Mouse
 * moves turn the pointer into a position string and repaint only when that string changes. A click
 * reduces the tree at that position and keeps the result as the new cached tree. Colors come from
 * set_colors, and results go to the TextField given to setResultTextBox.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class ExpCalc extends Applet
    implements MouseListener,MouseMotionListener
{
    // 入力についての変数
    private String source_str;

    // 現在のマウスの位置
    private Point mouse_point;

    // 現在選択されている場所
    private String selpos;

    // 現在の式
    private Expression exp;

    // 英語モードフラグ
    private boolean english=false;

    // 結果が表示されているテキストボックスのパラメータ
    private TextField result_text;

    // 色
    private Color c_exp_area_bg;
    private Color c_exp_nonsel;
    private Color c_exp_sel;
    private Color c_exp_boundary;
    private Color c_exp_text;
    public void set_colors(Color _c_exp_area_bg,
			   Color _c_exp_nonsel,
			   Color _c_exp_sel,
			   Color _c_exp_boundary,
			   Color _c_exp_text) {
	c_exp_area_bg=_c_exp_area_bg;
	c_exp_nonsel=_c_exp_nonsel;
	c_exp_sel=_c_exp_sel;
	c_exp_boundary=_c_exp_boundary;
	c_exp_text=_c_exp_text;
    }

    public ExpCalc()
    {
	// add listeners
	addMouseListener(this);
	addMouseMotionListener(this);

	// init variables
	mouse_point=new Point(0,0);
	selpos="";
	exp=null;
	english=false;
	source_str="";
    }

    public String getAppletInfo() {
	return "名前: ExpCalc\r\n" +
	    "著作者: yamada\r\n" +
	    "Microsoft Visual J++ Version 1.1 で作成されました";
    }

    public void init() {
    }

    public void destroy() {
    }

    /**
     * The parse runs only when no tree is cached and the source is non-empty. If the parse yields
     * the empty expression, exp stays null, so set_result shows the error text and the parse is
     * tried again on the next call.
     */
    private void create_exp() {
	if (exp==null && !source_str.equals("")) {
	    ExpInpStr inp=new ExpInpStr(source_str);
	    exp=inp.get_sum();
	    if (exp.IsNothing())
		exp=null;
	}
    }

    public void setEnglish(boolean english) {
	this.english=english;
	repaint();
    }

    public void paint(Graphics g) {
	int width=getSize().width;
	int height=getSize().height;

	// 背景を塗る
	g.setColor(c_exp_area_bg);
	g.fillRect(0,0,width,height);

	// Parsing has to come before set_result, because set_result chooses between the blank, the
	// error message and the printed form by whether exp is null.
	create_exp();
	set_result();

	// draw the expression
	if (exp!=null) {
	    exp.draw(g,new Point(20,20),false,
		     g.getFontMetrics().getHeight()/2,
		     c_exp_nonsel,c_exp_boundary,c_exp_text,
		     mouse_point,c_exp_sel,false,english);
	}
    }

    public void start() {
    }

    public void stop() {
    }

    public void setResultTextBox(TextField t) {
	result_text=t;
    }

    public void setSource(String s) {
	source_str=s;
	exp=null; // recreate the expression
	repaint();
    }

    private void set_result() {
	if (result_text==null)
	    return;
	if (exp==null) {
	    if (source_str.equals(""))
		result_text.setText("");
	    else
		result_text.setText("式に誤りがあります");
	} else {
	    // The printed form is written only into an empty box, so any text that reduce put there
	    // during a click survives the repaint that follows.
	    if (result_text.getText().equals(""))
		result_text.setText(exp.mprint());
	}
    }

    // マウス操作関係のメソッド
    public void mouseClicked(MouseEvent e)
    {
	// 最新のマウスの位置を持つ
	int x=e.getX();
	int y=e.getY();
	mouse_point.move(x,y);

	create_exp();
	if (exp!=null) {
	    String pos=exp.selectedPos(mouse_point,"");
	    result_text.setText("");
	    // The box is cleared just before this so that reduce can report into it. The reduced tree
	    // then replaces the cached one until setSource drops it.
	    exp=exp.reduce(pos,result_text);
	    selpos=pos;
	    repaint();
	}
    }
    public void mousePressed(MouseEvent e)
    {
	// do nothing
    }
    public void mouseReleased(MouseEvent e)
    {
	// do nothing
    }

    public void mouseEntered(MouseEvent e)
    {
	// do nothing
    }
    public void mouseExited(MouseEvent e)
    {
	// do nothing
    }

    public void mouseDragged(MouseEvent e)
    {
	// do nothing
    }
    public void mouseMoved(MouseEvent e)
    {
	// 最新のマウスの位置を持つ
	int x=e.getX();
	int y=e.getY();
	mouse_point.move(x,y);

	create_exp();

	if (exp!=null) {
	    // 最新のマウスの位置で選択されている位置を確認
	    String pos=exp.selectedPos(mouse_point,"");
	    // 前回と変わっていたら再描画
	    if (pos.equals(selpos)==false) {
		selpos=pos;
		repaint();
	    }
	}
    }
}
