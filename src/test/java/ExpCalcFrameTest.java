/*
 * One test a job of the calculator window, through the frame and canvas as init joins them, then
 * grouped tests of the parsing, reducing and rounding rules those jobs rest on. AWT needs a display.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Each test gets a fresh window, because JUnit makes a new instance per test method and the
 * constructor calls init. Tests drive the window without showing it: button presses go to
 * actionPerformed as ActionEvents, and mouse events go to the canvas. After each step the canvas
 * is painted into an off-screen image, so results are read from the output box and from pixels.
 * pointOf finds where to click by drawing the parsed tree and matching node paths against the box
 * colour in that image.
 */
public class ExpCalcFrameTest {
    private final ExpCalcFrame f=new ExpCalcFrame();
    /**
     * Target for every paint call; pointOf scans exactly this 480 by 300 area.
     */
    private final BufferedImage img=new BufferedImage(480,300,BufferedImage.TYPE_INT_RGB);

    public ExpCalcFrameTest() {
	f.init();
    }

    private void press(Button... buttons) {
	// The source is the button itself and the command is its label, so actionPerformed can tell
	// which key was meant.
	for (Button b : buttons)
	    f.actionPerformed(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getLabel()));
    }

    private void paint() {
	f.calc.paint(img.createGraphics());
    }

    /** Types the text and presses '='; the canvas is painted so that its boxes get their places. */
    private void enter(String text) {
	f.textBoxInput.setText(text);
	press(f.buttonEqual);
	paint();
    }

    /** A middle point, in the box colour, that the tree of the text, drawn as the canvas draws it, turns into the path. */
    private Point pointOf(String text, String path) {
	// The tree is drawn at (20,20) on a scratch image, which gives its nodes the places that
	// selectedPos reads, much as painting does for the canvas.
	Expression tree=new ExpInpStr(text).get_sum();
	Graphics g=new BufferedImage(480,300,BufferedImage.TYPE_INT_RGB).createGraphics();
	tree.draw(g,new Point(20,20),false,g.getFontMetrics().getHeight()/2,
		  Color.white,Color.gray,Color.black,new Point(),Color.white,false,false);
	java.util.List<Point> points=new java.util.ArrayList<>();
	// A point must map to the path and also show the box colour in img, so it lies inside the
	// node's box as the canvas actually painted it.
	for (int y=0; y<300; y++)
	    for (int x=0; x<480; x++)
		if (tree.selectedPos(new Point(x,y),"").equals(path) && img.getRGB(x,y)==new Color(220,255,255).getRGB())
		    points.add(new Point(x,y));
	assertFalse("no point for "+path+" in "+text,points.isEmpty());
	// The middle match in scan order is used, for example index 4 of 9 points.
	return points.get(points.size()/2);
    }

    private void mouse(int id, Point p) {
	// dispatchEvent delivers a single-click event to the canvas's listeners before it returns, so
	// the repaint that follows shows its effect.
	f.calc.dispatchEvent(new MouseEvent(f.calc,id,0,0,p.x,p.y,1,false));
	paint();
    }

    private String click(String text, String path) {
	// The point is located in the text currently shown, so each later click in a test must name
	// the already reduced text.
	mouse(MouseEvent.MOUSE_CLICKED,pointOf(text,path));
	return f.textBoxOutput.getText();
    }

    @Test
    public void startOpensTheWindow() throws Exception {
	ExpCalcFrame.main(new String[0]);
	// The empty task returns only after the events queued by main have run, so the window is
	// showing when frames are scanned.
	EventQueue.invokeAndWait(() -> {});
	for (Frame fr : Frame.getFrames())
	    if (fr instanceof ExpCalcFrame && fr.isShowing()) {
		ExpCalcFrame w=(ExpCalcFrame)fr;
		assertEquals("式の計算電卓",w.getTitle());
		assertTrue(w.textBoxInput.isShowing() && w.textBoxOutput.isShowing() && w.calc.isShowing());
		assertTrue(w.buttonN0.isShowing() && w.buttonEqual.isShowing() && w.buttonClear.isShowing());
		// Disposed so the window does not outlive the test.
		w.dispose();
		return;
	    }
	fail("no window shows");
    }

    @Test
    public void keypadEditsTheInput() {
	press(f.buttonPlus);
	assertEquals("",f.textBoxInput.getText());
	press(f.buttonN1,f.buttonN2,f.buttonPlus,f.buttonParClose);
	assertEquals("12 +",f.textBoxInput.getText());
	press(f.buttonN3);
	assertEquals("12 + 3",f.textBoxInput.getText());
	press(f.buttonBS);
	assertEquals("12 +",f.textBoxInput.getText());
	f.textBoxOutput.setText("12 + 3");
	press(f.buttonClear);
	assertEquals("",f.textBoxInput.getText());
	assertEquals("12 + 3",f.textBoxOutput.getText());
    }

    @Test
    public void equalShowsTheSourceOrTheError() {
	enter("12 + 3 * 4");
	assertEquals("12 + 3 * 4",f.textBoxOutput.getText());
	// Pixel (25,25) is checked to differ from the error colour (255,245,245).
	assertNotEquals(new Color(255,245,245).getRGB(),img.getRGB(25,25));
	enter("1 *");
	assertEquals("式に誤りがあります",f.textBoxOutput.getText());
	enter("1 + 1");
	assertEquals("1 + 1",f.textBoxOutput.getText());
	enter("");
	assertEquals("",f.textBoxOutput.getText());
    }

    @Test
    public void hoverPaintsTheNodeInTheSelectionColour() {
	enter("12 + 3 * 4");
	Point p=pointOf("12 + 3 * 4","2*");
	mouse(MouseEvent.MOUSE_MOVED,p);
	// The hover colour (200,250,250) replaces the box colour (220,255,255) at the same point.
	assertEquals(new Color(200,250,250).getRGB(),img.getRGB(p.x,p.y));
    }

    @Test
    public void clickReducesTheNode() {
	enter("12 + 3 * 4");
	// Path "2*" reduces 3 * 4 to 12; the root path "*" then sums 12 + 12 to 24.
	assertEquals("12 + 12",click("12 + 3 * 4","2*"));
	assertEquals("24",click("12 + 12","*"));
	enter("5 / 0");
	assertEquals("0で割ることはできません",click("5 / 0","*"));
	enter("10000 * 1000");
	// The product 10,000,000 gives the overflow message instead of a number.
	assertEquals("オーバーフローしました",click("10000 * 1000","*"));
    }

    /** Started in a child JVM, which the window-closing event must end with exit code 0. */
    public static void main(String[] args) {
	ExpCalcFrame.main(args);
	// In the child JVM the calculator's frame is the only one.
	Frame fr=Frame.getFrames()[0];
	// Queued on the event thread so closing happens after main's setup has run.
	EventQueue.invokeLater(() -> fr.dispatchEvent(new WindowEvent(fr,WindowEvent.WINDOW_CLOSING)));
    }

    @Test
    public void closingEndsTheProgram() throws Exception {
	// The child uses the same java and class path and runs this class's main, with output shown
	// here.
	Process p=new ProcessBuilder(System.getProperty("java.home")+File.separator+"bin"+File.separator+"java",
				     "-cp",System.getProperty("java.class.path"),"ExpCalcFrameTest").inheritIO().start();
	// waitFor gives false if the child still runs after 20 seconds, which fails the test.
	assertTrue(p.waitFor(20,TimeUnit.SECONDS));
	assertEquals(0,p.exitValue());
    }

    @Test
    public void parserKeepsPrecedenceParenthesesAndUnaryMinus() {
	assertTrue(new ExpInpStr("1 + 2 * 3").get_sum() instanceof ExpSum);
	assertTrue(new ExpInpStr("(1 + 2) * 3").get_sum() instanceof ExpProd);
	assertTrue(new ExpInpStr("- 2").get_sum() instanceof ExpInv);
	assertEquals("3 - 5 * (- 2)",new ExpInpStr("3 - 5 * (- 2)").get_sum().mprint());
	// Incomplete input yields a nothing node rather than an exception.
	assertTrue(new ExpInpStr("1 +").get_sum().IsNothing());
    }

    @Test
    public void equalComparesTheTagsAndOperands() {
	assertTrue(new ExpInpStr("- 2").get_sum().equal(new ExpInpStr("- 2").get_sum()));
	assertFalse(new ExpInpStr("- 2").get_sum().equal(new ExpInpStr("2 - 3").get_sum()));
	assertTrue(new ExpInpStr("a - b").get_sum().equal(new ExpInpStr("a - b").get_sum()));
	assertFalse(new ExpInpStr("a - b").get_sum().equal(new ExpInpStr("a + b").get_sum()));
    }

    @Test
    public void negativeResultBecomesMinusN() {
	enter("3 - 5");
	// 3 - 5 gives -2, printed as unary minus "- 2".
	assertEquals("- 2",click("3 - 5","*"));
    }

    @Test
    public void numbersAreRounded() {
	// 0.1 + 0.2 is 0.30000000000000004 in double, and rounding shows 0.3; 1/3 keeps ten decimals;
	// 1e-5 prints without an exponent.
	assertEquals("0.3",new ExpVar(0.1+0.2).getname());
	assertEquals("0.3333333333",new ExpVar(1.0/3).getname());
	assertEquals("0.00001",new ExpVar(1.0/100000).getname());
    }
}
