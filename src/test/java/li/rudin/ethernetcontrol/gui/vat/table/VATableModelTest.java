/*
 * Fills the variable table through setValueAt, as an editor would, while an EthersexBoard server
 * answers on port 2701. Checks the values read through the opened IOs and the error messages shown
 * in the Value column.
 */
package li.rudin.ethernetcontrol.gui.vat.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import standin.EthersexBoard;

public class VATableModelTest {

	@Test
	public void variables() throws Exception {
		try (EthersexBoard board = new EthersexBoard(2701, Map.of(1, 512))) {
			VATableModel model = new VATableModel();
			assertEquals(1, model.getRowCount());
			assertEquals("Value", model.getColumnName(3));
			String[][] rows = { { "0 127.0.0.1", "BYTE", "2" }, { "1 127.0.0.1", "DOUBLE", "1" } };
			for (int row = 0; row < rows.length; row++) {
				for (int column = 0; column < 3; column++) {
					assertTrue(model.isCellEditable(row, column));
					model.setValueAt(rows[row][column], row, column);
				}
			}
			// Each edit of the last row appended a new empty one, so two filled rows leave three.
			assertEquals(3, model.getRowCount());
			assertEquals("0", model.getValueAt(0, 3));
			assertEquals(String.valueOf(5.0 / 1023 * 512), model.getValueAt(1, 3));

			model.setValueAt("5", 0, 3);
			assertEquals("5", model.getValueAt(0, 3));
			model.setValueAt("five", 0, 3);
			assertTrue(model.getValueAt(0, 3).toString().contains("NumberFormatException"));

			// An empty control text gives an empty index, which fails to parse.
			model.setValueAt("", 1, 0);
			assertTrue(model.getValueAt(1, 3).toString().contains("NumberFormatException"));
			model.setValueAt("9 127.0.0.1", 1, 0);
			// There is no control class at index 9, yet the row keeps the text typed.
			assertTrue(model.getValueAt(1, 3).toString().contains("IndexOutOfBounds"));
			assertEquals("9 127.0.0.1", model.getValueAt(1, 0));
		}
	}
}
