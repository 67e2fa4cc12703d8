/*
 * Stand-in for the plotting library's Message window, which no package registry serves: a frame
 * that shows a text and is disposed of by MessageWindowAdapter when it is closed.
 */
package ptolemy.plot;

import java.awt.Frame;
import java.awt.TextArea;

public class Message extends Frame {

	public Message(String text) {
		add(new TextArea(text, 10, 60, TextArea.SCROLLBARS_VERTICAL_ONLY));
		pack();
		addWindowListener(new MessageWindowAdapter(this));
	}
}
