/*
 * Edits eight bits of a ByteIO and of its optional tristate ByteIO through two columns of
 * checkboxes. A click reads the whole byte from the matching IO, sets or clears one bit and writes
 * the byte back. Change notifications from either IO redraw the matching column.
 */
package li.rudin.ethernetcontrol.gui.digital;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import li.rudin.abstractio.control.BaseControl;
import li.rudin.abstractio.io.BaseIO;
import li.rudin.abstractio.io.ByteIO;
import li.rudin.abstractio.listener.LocalIOChangeListener;

public class ByteOutputPanel extends JPanel implements ActionListener, LocalIOChangeListener {

	private static final long serialVersionUID = -7711604739947038295L;

	public ByteOutputPanel(ByteIO io) {
		this.io = io;
		setupUI();
	}
	
	private void setupUI() {
		setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		
		// Row i holds bit i's value box on the left and its tristate box on the right.
		for (int i=0;i<8;i++) {
			c.gridx = 0;
			add(boxes[i], c);
			c.gridx = 1;
			add(trisateBoxes[i], c);
			// Without a tristate IO the tristate boxes stay disabled.
			trisateBoxes[i].setEnabled(io.getTristate() != null);
			c.gridy++;
		}
	}
	
	private final ByteIO io;
	
	/**
	 * Field initializers run before the constructor body, so the boxes exist when setupUI adds
	 * them; io is still null here, and getBox does not touch it.
	 */
	private JCheckBox[] boxes = new JCheckBox[]{getBox(0),getBox(1),getBox(2),getBox(3),getBox(4),getBox(5),getBox(6),getBox(7)};
	private JCheckBox[] trisateBoxes = new JCheckBox[]{getTristateBox(0),getTristateBox(1),getTristateBox(2),getTristateBox(3),getTristateBox(4),getTristateBox(5),getTristateBox(6),getTristateBox(7)};
	
	private JCheckBox getBox(int bitNum) {
		JCheckBox box = new JCheckBox("Bit " + bitNum);
		box.addActionListener(this);
		return box;
	}
	
	private JCheckBox getTristateBox(int bitNum) {
		JCheckBox box = new JCheckBox("Tristate-Bit " + bitNum);
		box.addActionListener(this);
		return box;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JCheckBox) {
			boolean value = ((JCheckBox)e.getSource()).isSelected();
			ByteIO currentIO = null;
			int bitNum = 0;
			for (int i=0;i<boxes.length;i++) {
				if (e.getSource() == boxes[i]) {
					currentIO = io;
					bitNum = i;
					break;
				} else if (e.getSource() == trisateBoxes[i]) {
					// Tristate boxes are enabled only when io.getTristate() is not null.
					currentIO = io.getTristate();
					bitNum = i;
					break;
				}
			}
			if (value) {
				// Read-modify-write: with get() = 5 and bit 1 checked, 5 | 2 = 7 is written;
				// unchecking bit 2 writes 5 & ~4 = 1.
				currentIO.set(currentIO.get() | (1 << bitNum));
			} else {
				currentIO.set(currentIO.get() & (~(1 << bitNum)));
			}
		}
	}

	@Override
	public void localIOChanged(BaseIO<?, ? extends BaseControl, ?> io, Object newValue) {
		// Notifications must carry an Integer, or this cast throws.
		int value = (Integer)newValue;
		if (io == this.io) {
			for (int i=0;i<8;i++) {
				// Bit i is set when masking with 1 << i keeps it; a value of 6 checks boxes 1 and
				// 2.
				boolean currentBit = (value & (1 << i)) == (1 << i);
				// setSelected fires no ActionEvent, so redrawing does not write back to the IO.
				boxes[i].setSelected(currentBit);
			}
		} else if (io == this.io.getTristate()) {
			for (int i=0;i<8;i++) {
				boolean currentBit = (value & (1 << i)) == (1 << i);
				trisateBoxes[i].setSelected(currentBit);
			}
		}
	}

}
