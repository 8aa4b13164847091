/*
 * Callback that receives the IO point that changed and the value written to it.
 */
package li.rudin.abstractio.listener;

import li.rudin.abstractio.control.BaseControl;
import li.rudin.abstractio.io.BaseIO;

public interface LocalIOChangeListener {
	
	public void localIOChanged(BaseIO<?,? extends BaseControl,?> io, Object value);
	
}
