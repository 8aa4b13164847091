/*
 * Builds a window around a ByteOutputPanel and registers the panel as change listener on the byte
 * IO. If a tristate IO exists, the panel is registered on it too, so both checkbox columns follow
 * value changes.
 */
package li.rudin.ethernetcontrol.gui.digital;

import javax.swing.JFrame;

import li.rudin.abstractio.io.ByteIO;

public class ByteOutputGui {

	public ByteOutputGui(ByteIO io) {
		this.io = io;
		setupUI();
	}
	
	private void setupUI() {
		JFrame frame = new JFrame("Digital IO Control");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocation(300,300);
		
		ByteOutputPanel panel = new ByteOutputPanel(io);
		io.addChangeListener(panel);
		if (io.getTristate() != null)
			io.getTristate().addChangeListener(panel);
		
		frame.add(panel);
		
		frame.pack();
		
		frame.setVisible(true);
	}
	
	private final ByteIO io;

	
}
