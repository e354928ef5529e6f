/*
 * Abstract node of an expression tree. A node can print itself, draw itself as nested boxes, find
 * which node a click hits and simplify the node at a given path. selectedPos produces a path of
 * '1' (left) and '2' (right) steps ending in '*', and reduce follows the same path.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.TextField;

/*-----------------------------------------------------------
 数式データ構造のクラス群 
-----------------------------------------------------------*/

public abstract class Expression{

/*元の式で、ある座標が選択されている範囲を示す四角形の座標に含まれているか調べる*/
 public abstract boolean isSelected(Point p);
/* 元の式で、ある座標が、選択されている範囲を示す四角形の座標に含まれているが、かつ子ノードの範囲に含まれないかを調べる，これが純粋に選択されている箇所にあたる 例2/3のうちの/*/
 public abstract boolean nodeIsSelected(Point p);
/* 元の式の中で選択されている節点の位置を表す文字列を返す*/
 public abstract String selectedPos(Point p,String pos);
/* 元の式の中で節点が、Nothingかどうかを返す*/
 abstract boolean IsNothing();
/* 元の式で選択されている節点が定数かどうかの判断に使う*/
 public abstract boolean is_const();

 /**
  * Counts over the subtree; a leaf returns 0, 0 and 1 for these three.
  */
 public abstract int count_op1();
 public abstract int count_op2();
 public abstract int count_all();
 public abstract boolean equal(Expression exp);
 public abstract String mprint();
 /**
  * Node kind, such as "var" for leaves or the operator text for sums; callers compare these
  * strings to decide on parentheses and equality.
  */
 public abstract String getmtype();
 public abstract String getname();
 public abstract String getvartype();
 public abstract Expression getexp1();
 public abstract Expression getexp2();
/*引数：Graphicインスタンスgr,式を表示する矩形領域に対する左上の座標，括弧付モード，複数の線の間のblank，内部の塗りつぶし色,枠の色,フォントの色,選択された部分のx,y座標，数式を選択された場合をあらわす必要情報*/
 public abstract void draw(Graphics gr,Point TopLeft,boolean force_paren, int blank, Color in_c, Color frame_c, Color font_c,Point selected,Color selected_c,boolean parent_is_selected,boolean english_mode);
 public abstract Dimension drawsize(Graphics gr,boolean force_paren, int blank,boolean english_mode);/*式を表示するのに必要な矩形のサイズを返す*/
/*座標pos:String-->Expression*/
 public abstract Expression reduce(String pos,TextField msgField);
 /**
  * Both return -1 when the node is not a number of that form, and callers use -1 as the failure
  * signal.
  */
 public abstract double getnumber();
 public abstract double getnegnumber();
}
