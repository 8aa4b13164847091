/*
 * Reads analog inputs with the adc get command, parses the first three reply characters as hex and
 * scales them to volts against a reference voltage, 5 by default. For the abstract IO layer,
 * getDoubleIO tags a DoubleIO with the port and getIO reads it back as a voltage; writing throws.
 */
package li.rudin.ethernetcontrol.ethersex.ecmd;

import li.rudin.abstractio.control.DoubleIOControl;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.ethernetcontrol.base.EthernetControlException;
import li.rudin.ethernetcontrol.ethersex.device.EthersexDeviceBase;
import li.rudin.ethernetcontrol.ethersex.device.EthersexTCPDevice;

public class EthersexAnalogIO extends EthersexEcmdBase
	implements DoubleIOControl
{
	private int refVoltage;
	
	public static final double ADC_MAX = 1023D;
	public static final String PROPERTY_PORT = "Port";
	
	public EthersexAnalogIO(){}
	public EthersexAnalogIO(final EthersexDeviceBase device)
	{
		this(device, 5);
	}
	public EthersexAnalogIO(String host)
		{
			super(new EthersexTCPDevice(host));
			refVoltage = 5;
		}
	public EthersexAnalogIO(final EthersexDeviceBase device, final int refVoltage)
		{
			super(device);
			this.refVoltage = refVoltage;
		}
	public int getADC(final int portnum)
		{
			String msg = "adc get " + portnum;
			String ret = device.request(msg);
			// Only three hex digits are used: a reply starting 3FF gives 1023, and a reply under
			// three characters throws StringIndexOutOfBoundsException.
			String hexStr = ret.substring(0, 3);
			return Integer.parseInt(hexStr,16);
		}
	public double getVoltage(final int portnum)
		{
			return getVoltageFromADCValue(getADC(portnum), refVoltage);
		}
	public static double getVoltageFromADCValue(final int adc, final double refVoltage)
		{
			// Example: reference 5 and reading 512 give 5 / 1023 * 512, about 2.50 V.
			return refVoltage / ADC_MAX * adc;
		}
	@Override
	public DoubleIO getDoubleIO(String... description)
		{
			DoubleIO io = new DoubleIO(this);
			// Only description[0] is used; getIO later reads it with getIntegerProperty, so it
			// must be a number.
			io.setProperty(PROPERTY_PORT, description[0]);
			return io;
		}
	
	public DoubleIO getDoubleIO(final Integer port)
		{
			return getDoubleIO(port.toString());
		}
	@Override
	public Double getIO(DoubleIO io)
		{
			return getVoltage(io.getIntegerProperty(PROPERTY_PORT));
		}
	@Override
	public void setIO(DoubleIO io, Double value)
		{
			throw new EthernetControlException("Not implemented!");
		}
	
	@Override
	public void close(){}
	
}
