package li.rudin.abstractio.io;

import li.rudin.abstractio.control.BooleanIOControl;

/**
 * The tristate slot holds another BooleanIO.
 */
public class BooleanIO extends BaseIO<Boolean, BooleanIOControl, BooleanIO> {

	public BooleanIO(BooleanIOControl control, BooleanIO tristate) {super(control, tristate);}
	public BooleanIO(BooleanIOControl control) { super(control); }

	@Override protected void internalSet(Boolean value) { control.setIO(this, value); }

	/**
	 * Set the IO to logic high.
	 */
	public void enable() { set(true); }

	/**
	 * Set the IO to logic low.
	 */
	public void disable() { set(false); }

	@Override protected Boolean internalGet() { return control.getIO(this); }

}
