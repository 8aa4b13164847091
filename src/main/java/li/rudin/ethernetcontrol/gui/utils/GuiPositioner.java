package li.rudin.ethernetcontrol.gui.utils;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;

/**
 * Builds a GridBagLayout from a two-dimensional array of components and Fill markers.
 */
public class GuiPositioner {
    
    public static enum Fill {
        FROM_RIGHT, FROM_LEFT, FROM_BOTTOM, FROM_TOP
    }
    
    /**
     * Lays out the components in a grid.
     * 
     * @param container where to put the components
     * @param objects rows of cells, the first row at the top and each row starting at the left.
     *        To widen a component to the right, put "FROM_LEFT" into the following cells.
     *        To widen a component to the left, put "FROM_RIGHT" into the preceding cells.
     *        To extend a component downwards, put "FROM_TOP" into the cells below.
     *        To extend a component upwards, put "FROM_BOTTOM" into the cells above.
     */
    public static void doPosition(Container container, Object[][] objects) {
        // Replaces any existing layout of the container.
        container.setLayout(new GridBagLayout());
        // One constraints object is reused for every cell; checkFillParameters resets width,
        // height and fill before each add.
        GridBagConstraints c = new GridBagConstraints();
        

        for(int y = 0; y<objects.length; y++) {
            Object[] objectLine = objects[y];
            for(int x = 0; x<objectLine.length; x++) {
                Object currentObject = objects[y][x];   
                // Only JComponent cells are added; null and Fill cells just reserve grid
                // positions.
                if(currentObject instanceof JComponent) {
                    JComponent comp = (JComponent) currentObject;
                    c.gridx = x;
                    c.gridy = y;
                    checkFillParameters(objects, c, x, y);
                    container.add(comp, c);
                }
                
            }
        }
    }
    
    private static void checkFillParameters(Object[][] objects, GridBagConstraints c, int x, int y) {
        Object[] currentLine = objects[y];
        c.gridheight = 1;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        
        //check horizontal left
        if(x<currentLine.length) {
            for(int currentX = x + 1; currentX<currentLine.length; currentX++) {
                if(currentLine[currentX] == null || !currentLine[currentX].equals(Fill.FROM_LEFT)) {
                    break;
                }
                c.gridwidth++;
                c.fill = GridBagConstraints.HORIZONTAL;
            }
        }
        
        //check horizontal right
        if(x>=0 && x<currentLine.length) {
            // Each FROM_RIGHT cell to the left shifts gridx back one, so the component starts at
            // the leftmost marker; for example two markers before x=3 give gridx 1 and gridwidth
            // 3.
            for(int currentX = x - 1; currentX >= 0; currentX--) {
                if(currentLine[currentX] == null || !currentLine[currentX].equals(Fill.FROM_RIGHT)) {
                    break;
                }
                c.gridwidth++;
                c.fill = GridBagConstraints.HORIZONTAL;
                c.gridx--;
            }
        }
        
        //check vertical top
        if(y<objects.length) {
            for(int currentY = y + 1; currentY<objects.length; currentY++) {
                // Reading objects[currentY][x] requires every lower row to be at least x+1 long,
                // or an ArrayIndexOutOfBoundsException follows.
                Object currentObject = objects[currentY][x];
                if(currentObject == null || !currentObject.equals(Fill.FROM_TOP)) {
                    break;
                }
                c.gridheight++;
                // A vertical span replaces any horizontal fill set above, since fill holds one
                // value.
                c.fill = GridBagConstraints.VERTICAL;
            }
        }
        
        //check vertical bottom
        if(y>0 && y<objects.length) {
            for(int currentY = y - 1; currentY >= 0; currentY--) {
                Object currentObject = objects[currentY][x];
                if(currentObject == null || !currentObject.equals(Fill.FROM_BOTTOM)) {
                    break;
                }
                c.gridheight++;
                c.fill = GridBagConstraints.VERTICAL;
                // Like FROM_RIGHT, each FROM_BOTTOM cell above moves gridy up so the span begins
                // at the topmost marker.
                c.gridy--;
            }
        }
        
    }

}
