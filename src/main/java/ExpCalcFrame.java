/*
 * Builds the keypad window that feeds the expression calculator. init creates every component,
 * nests them into panels and registers the frame as listener for the window and all buttons. It
 * then calls init2 to color them, so init must run before the frame is used. Button presses arrive
 * in actionPerformed. Character keys go through add_string, which appends only input that keeps
 * the token sequence well formed. BS and Clear edit the input box, and '=' hands the input text
 * and the output box to the ExpCalc canvas, which parses and draws it.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ExpCalcFrame extends java.awt.Frame 
implements WindowListener,ActionListener {
	ExpCalc calc;
	TextField	textBoxInput;
	TextField	textBoxOutput;
	Button	buttonEqual;
	Button	buttonBS;
	Button	buttonN1;
	Button	buttonN2;
	Button	buttonN3;
	Button	buttonN4;
	Button	buttonN5;
	Button	buttonN6;
	Button	buttonN7;
	Button	buttonN8;
	Button	buttonN9;
	Button	buttonN0;
	Button	buttonPlus;
	Button	buttonMinus;
	Button	buttonMult;
	Button	buttonDiv;
	Button	buttonParOpen;
	Button	buttonParClose;
	Button	buttonDot;
	Button	buttonClear;

    private boolean english_mode=false;

    // 色
    private Color c_body_bg;
    private Color c_button;
    private Color c_button_text;
    private Color c_textbox;
    private Color c_text_text;
    private Color c_exp_area_bg;
    private Color c_exp_nonsel;
    private Color c_exp_sel;
    private Color c_exp_boundary;
    private Color c_exp_text;

    /**
     * Only the title is set here. Every button and text box is created in init, and
     * actionPerformed and init2 rely on those fields existing.
     */
    public ExpCalcFrame() {
	setTitle("式の計算電卓");
    }

    public static void main(String[] args) {
	ExpCalcFrame f=new ExpCalcFrame();
	f.init();
	f.setSize(480,400);
	f.setVisible(true);
    }

	/**
	 * Component setup.
	 */

	public void init() {
		calc=new ExpCalc();
                calc.setEnglish(english_mode);
		textBoxInput=new TextField();
		textBoxOutput=new TextField();
		buttonBS=new Button("BS");
		buttonEqual=new Button("=");
		buttonN1=new Button("1");
		buttonN2=new Button("2");
		buttonN3=new Button("3");
		buttonN4=new Button("4");
		buttonN5=new Button("5");
		buttonN6=new Button("6");
		buttonN7=new Button("7");
		buttonN8=new Button("8");
		buttonN9=new Button("9");
		buttonN0=new Button("0");
		buttonPlus=new Button("+");
		buttonMinus=new Button("-");
		buttonMult=new Button("*");
		buttonDiv=new Button("/");
		buttonParOpen=new Button("(");
		buttonParClose=new Button(")");
		buttonDot=new Button(".");
		buttonClear=new Button("Clear");

		Panel p=new Panel();
		// The BorderLayout panels nest so the input box sits on top with the output box below it.
		// Below those, the button area p is at its preferred height and the calculator canvas
		// fills the remaining centre space.
		add(append_panel
		    (textBoxInput,
		     append_panel(textBoxOutput,
				  append_panel(p,calc)
				  )
		     )
		    );

		// GridLayout fills row by row, so the keys read 7 8 9, 4 5 6, 1 2 3, 0 . = from the top.
		Panel numpad_panel=new Panel();
		numpad_panel.setLayout(new GridLayout(4,3));
		numpad_panel.add(buttonN7);
		numpad_panel.add(buttonN8);
		numpad_panel.add(buttonN9);
		numpad_panel.add(buttonN4);
		numpad_panel.add(buttonN5);
		numpad_panel.add(buttonN6);
		numpad_panel.add(buttonN1);
		numpad_panel.add(buttonN2);
		numpad_panel.add(buttonN3);
		numpad_panel.add(buttonN0);
		numpad_panel.add(buttonDot);
		numpad_panel.add(buttonEqual);
		
		Panel calcpad_panel=new Panel();
		// There are four rows to line up with the keypad. With six buttons the grid works out to
		// two columns, and only three rows are filled.
		calcpad_panel.setLayout(new GridLayout(4,2));
		calcpad_panel.add(buttonMult);
		calcpad_panel.add(buttonDiv);
		calcpad_panel.add(buttonPlus);
		calcpad_panel.add(buttonMinus);
		calcpad_panel.add(buttonParOpen);
		calcpad_panel.add(buttonParClose);
		
		Panel editpad_panel=new Panel();
		editpad_panel.setLayout(new GridLayout(4,1));
		editpad_panel.add(buttonBS);
		editpad_panel.add(buttonClear);
		
		p.add(numpad_panel);
		p.add(calcpad_panel);
		p.add(editpad_panel);
		
		addWindowListener(this);
		buttonBS.addActionListener(this);
		buttonEqual.addActionListener(this);
		buttonN1.addActionListener(this);
		buttonN2.addActionListener(this);
		buttonN3.addActionListener(this);
		buttonN4.addActionListener(this);
		buttonN5.addActionListener(this);
		buttonN6.addActionListener(this);
		buttonN7.addActionListener(this);
		buttonN8.addActionListener(this);
		buttonN9.addActionListener(this);
		buttonN0.addActionListener(this);
		buttonPlus.addActionListener(this);
		buttonMinus.addActionListener(this);
		buttonMult.addActionListener(this);
		buttonDiv.addActionListener(this);
		buttonParOpen.addActionListener(this);
		buttonParClose.addActionListener(this);
		buttonDot.addActionListener(this);
		buttonClear.addActionListener(this);

		// Colors are applied last because init2 touches every button, both text boxes and calc, so
		// all of them must already exist.
		init2();
	}

    /**
     * Returns a new panel with c1 at the top at its preferred height and c2 taking all remaining
     * space.
     */
    private Panel append_panel(Component c1,Component c2) {
	Panel p=new Panel();
	p.setLayout(new BorderLayout());
	p.add("North",c1);
	p.add("Center",c2);
	return p;
    }

    private void init2() {
	c_body_bg      =new Color(220,240,255);
	c_button       =new Color(200,220,255);
	c_button_text  =new Color(0,0,0);
	c_textbox      =new Color(255,245,245);
	c_text_text    =new Color(0,0,0);

	// set colors
	setBackground(c_body_bg);
	buttonN0.setBackground(c_button);
	buttonN1.setBackground(c_button);
	buttonN2.setBackground(c_button);
	buttonN3.setBackground(c_button);
	buttonN4.setBackground(c_button);
	buttonN5.setBackground(c_button);
	buttonN6.setBackground(c_button);
	buttonN7.setBackground(c_button);
	buttonN8.setBackground(c_button);
	buttonN9.setBackground(c_button);
	buttonDot.setBackground(c_button);
	buttonEqual.setBackground(c_button);

	buttonPlus.setBackground(c_button);
	buttonMinus.setBackground(c_button);
	buttonMult.setBackground(c_button);
	buttonDiv.setBackground(c_button);
	buttonParOpen.setBackground(c_button);
	buttonParClose.setBackground(c_button);

	buttonBS.setBackground(c_button);
	buttonClear.setBackground(c_button);

	buttonN0.setForeground(c_button_text);
	buttonN1.setForeground(c_button_text);
	buttonN2.setForeground(c_button_text);
	buttonN3.setForeground(c_button_text);
	buttonN4.setForeground(c_button_text);
	buttonN5.setForeground(c_button_text);
	buttonN6.setForeground(c_button_text);
	buttonN7.setForeground(c_button_text);
	buttonN8.setForeground(c_button_text);
	buttonN9.setForeground(c_button_text);
	buttonDot.setForeground(c_button_text);
	buttonEqual.setForeground(c_button_text);

	buttonPlus.setForeground(c_button_text);
	buttonMinus.setForeground(c_button_text);
	buttonMult.setForeground(c_button_text);
	buttonDiv.setForeground(c_button_text);
	buttonParOpen.setForeground(c_button_text);
	buttonParClose.setForeground(c_button_text);

	buttonBS.setForeground(c_button_text);
	buttonClear.setForeground(c_button_text);

	textBoxInput.setBackground(c_textbox);
	textBoxOutput.setBackground(c_textbox);
	textBoxInput.setForeground(c_text_text);
	textBoxOutput.setForeground(c_text_text);

	c_exp_area_bg  =new Color(255,245,245);
	c_exp_nonsel   =new Color(220,255,255);
	c_exp_sel      =new Color(200,250,250);
	c_exp_boundary =new Color(150,200,200);
	c_exp_text     =new Color(0,0,0);

	// set colors
	calc.set_colors(c_exp_area_bg,
			c_exp_nonsel,
			c_exp_sel,
			c_exp_boundary,
			c_exp_text);
    }

    /**
     * The decimal point counts as part of a number. So '.' joins the digits before it without a
     * space, and '(' after a point is refused just as after a digit.
     */
    private boolean is_num(char c) {
	return c>='0' && c<='9' || c=='.';
    }
    private boolean is_op(char c) {
	return c=='+' || c=='-' || c=='*' || c=='/';
    }
    /**
     * Scans back over the trailing run of digits and points. It returns true as soon as a point is
     * found, and false at the first other character or at the start. '1.5' gives true, while '1.5
     * + 2' gives false because the space ends the run before any point.
     */
    private boolean last_is_point_num(String s) {
	// check the last number has the point
	for (int i=s.length()-1;i>=0;i--) {
	    if (!is_num(s.charAt(i)))
		return false;
	    if (s.charAt(i)=='.')
		return true;
	}
	return false;
    }
    private void add_string(String s) {
	char ch;

	// getting the input string
	String inp=textBoxInput.getText();

	if (s.equals(""))
	    // nothing to do
	    return;

	// select the operation by the added char and the last char
	ch=s.charAt(0);
	// On empty input only a minus sign or a character that is neither an operator nor ')' can
	// start the text. '-', '(', '7' and '.' are accepted, while '+' or ')' is ignored.
	if (inp.equals("")) {
	    // no input
	    if (ch=='-' || !is_op(ch) && ch !=')')
		inp=inp.concat(s);
	} else {
	    // some input
	    char last_ch=inp.charAt(inp.length()-1);
	    // The input is left unchanged for a number followed by '(', an operator followed by an
	    // operator or ')', '(' followed by '+', '*', '/' or ')', and ')' followed by a digit or
	    // point. Any other pair is appended after a space, so pressing 1, 2, + then 3 gives '12 +
	    // 3'.
	    if (is_num(last_ch) &&
		(ch=='(')
		) {
		// nothing to do
	    } else if (is_op(last_ch) &&
		       (is_op(ch) || ch==')')
		       ) {
		// nothing to do
	    } else if (last_ch=='(' &&
		       !((ch=='-' || !is_op(ch)) && ch!=')')
		       ) {
		// nothing to do
	    } else if (last_ch==')' &&
		       (is_num(ch))
		       ) {
		// nothing to do
	    } else if (is_num(last_ch) && is_num(ch)) {
		// Digits extend the current number with no space. A second point in the same number is
		// dropped, so '1.5' followed by '.' stays '1.5' but '1.5' followed by '3' gives '1.53'.
		if (last_is_point_num(inp) && ch=='.') {
		    // nothing to do
		} else {
		    // add a character
		    inp=inp.concat(s);
		}
	    } else {
		// add a string with space
		inp=inp.concat(" ").concat(s);
	    }
	}

	// set result to the screen
	textBoxInput.setText(inp);
    }
    private void text_bs() {
	// process BS
	String inp=textBoxInput.getText();
	if (inp.length()>0)
	    textBoxInput.setText(inp.substring(0,inp.length()-1));
    }
    /**
     * The output box is attached and emptied first. setSource then discards the cached tree and
     * schedules a repaint, whose set_result fills that box.
     */
    private void buttonEqual_Click() {
	calc.setResultTextBox(textBoxOutput);
	textBoxOutput.setText("");
	calc.setSource(textBoxInput.getText());
    }
    /**
     * Trimming after removing the last character also drops the separating space, so '12 + 3'
     * becomes '12 +'. The text is cut one character at a time, so a number of several digits loses
     * one digit per press.
     */
    private void buttonBS_Click() {
	// process BS
	String inp=textBoxInput.getText().trim();
	if (inp.length()>0)
	    inp=inp.substring(0,inp.length()-1).trim();
	textBoxInput.setText(inp);
    }

    /**
     * Only the input box is cleared. The output box and the calculator keep the last result until
     * '=' is pressed again.
     */
    private void buttonClear_Click() {
	textBoxInput.setText("");
    }

	public void destroy() {
	}

	public void paint(Graphics g) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void windowOpened(WindowEvent event) {
	}

	/**
	 * Closing the window ends the whole process, not just this frame.
	 */
	public void windowClosing(WindowEvent event) {
		dispose();
		System.exit(0);
	}

	public void windowClosed(WindowEvent event) {
	}

	public void windowIconified(WindowEvent event) {
	}

	public void windowDeiconified(WindowEvent event) {
	}

	public void windowActivated(WindowEvent event) {
	}

	public void windowDeactivated(WindowEvent event) {
	}
	/**
	 * Buttons are told apart by object identity. Every key except '=', BS and Clear passes its
	 * label text to add_string.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==buttonEqual) {
			buttonEqual_Click();
		} else if (e.getSource()==buttonBS) {
			buttonBS_Click();
		} else if (e.getSource()==buttonClear) {
			buttonClear_Click();
		} else if (e.getSource()==buttonN1) {
			add_string("1");
		} else if (e.getSource()==buttonN2) {
			add_string("2");
		} else if (e.getSource()==buttonN3) {
			add_string("3");
		} else if (e.getSource()==buttonN4) {
			add_string("4");
		} else if (e.getSource()==buttonN5) {
			add_string("5");
		} else if (e.getSource()==buttonN6) {
			add_string("6");
		} else if (e.getSource()==buttonN7) {
			add_string("7");
		} else if (e.getSource()==buttonN8) {
			add_string("8");
		} else if (e.getSource()==buttonN9) {
			add_string("9");
		} else if (e.getSource()==buttonN0) {
			add_string("0");
		} else if (e.getSource()==buttonPlus) {
			add_string("+");
		} else if (e.getSource()==buttonMinus) {
			add_string("-");
		} else if (e.getSource()==buttonMult) {
			add_string("*");
		} else if (e.getSource()==buttonDiv) {
			add_string("/");
		} else if (e.getSource()==buttonParOpen) {
			add_string("(");
		} else if (e.getSource()==buttonParClose) {
			add_string(")");
		} else if (e.getSource()==buttonDot) {
			add_string(".");
		} 
	}
}
