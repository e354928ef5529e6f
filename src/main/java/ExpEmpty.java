/*
 * Stands for an absent or unreadable expression: the parser returns it on a read error, and
 * IsNothing returning true is how callers recognise it. Every query gives a neutral answer such as
 * false, zero, an empty string or a zero-size Dimension, and draw paints nothing. This lets an
 * empty node sit wherever a subtree is expected.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.TextField;

public class ExpEmpty extends Expression
{
    //### 空の式を表すクラス ####

    public boolean isSelected(Point point_of_mouse) {
	// 空なので当然選択されない
	return false;
    }

    public boolean nodeIsSelected(Point point_of_mouse) {
	// 空なので当然選択されない
	return false;
    }

    public String selectedPos(Point p,String pos) {
	// 空なので当然この位置には属さない
	return "";
    }

    boolean IsNothing() {
	// 空なのはVery TRUE
	return true;
    }

    public boolean is_const() {
	// 両辺が定数の式か
	return false;
    }

    public int count_op1()
    {
	return 0; // 変数は含まない
    }

    public int count_op2()
    {
	return 0; // 変数は含まない
    }

    public int count_all()
    {
	// It counts as one node even though it holds nothing, unlike count_op1 and count_op2, which
	// return zero.
	return 1; // この1の位置しか空の場合数えないような
    }

    public boolean equal(Expression exp)
    {
	// 空の式は常に false を返す
	return false;
    } // 式が同じ形かの判定

    public String mprint() // 数式フォーマットで式の表示
    {
	return "";
    }

    // 式の表示
    public void draw(Graphics g, // use graphics
	      Point pos,  // 式を描画する開始座標
	      boolean is_parent_op1, // 親が1引数演算子か
	      // falseなら -, /の右側は括弧を付ける
	      int half_font_size, // フォントの高さの半分
	      Color exp_nonsel_color,        // 描画するときの色の指定
	      Color exp_boundary_color, //
	      Color exp_string_color,   //
	      Point point_of_mouse, // 現在のマウス位置
	      Color exp_sel_color,  // 選択されたときの色
	      boolean exp_show_dbg, // デバッグ情報表示
	      boolean english_mode  // English mode
	      )
    {
	// draw Blank
    }

    public Dimension drawsize(Graphics g, // use graphics
		 boolean is_parent_op1,
		 // 親が1引数演算子か
		 // falseなら -, /の右側は括弧を付ける
		 int half_font_size,
		 // フォントの高さの半分
		 boolean english_mode // English mode
		 )
    {
	// Zero width and height, which matches draw painting nothing.
	return new Dimension();
    }

    public String getmtype() // return node
    {
	return "";
    }
    public String getname() // return variable name
    {
	return "";
    }
    public String getvartype() //
    {
	return "";
    }
    public Expression getexp1() // return expression 1
    {
	// Returns a fresh empty node rather than null, so code walking down from an empty node gets
	// another empty node.
	return new ExpEmpty();
    }
    public Expression getexp2() // return expression 2
    {
	return new ExpEmpty();
    }

    // return reduce expressions
    public Expression reduce(String pos,TextField ttip)
    {
	// There is nothing to reduce, so the same object comes back and the result box is not touched.
	return this;
    }

    public double getnumber()
    {
	return -1.0;
    }
    public double getnegnumber()
    {
	return -1.0;
    }

}
