package li.rudin.ethernetcontrol.examples;

import li.rudin.abstractio.io.BooleanIO;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.ethernetcontrol.device.i2c.LM75;
import li.rudin.ethernetcontrol.device.i2c.PCF8574;
import li.rudin.ethernetcontrol.ethersex.device.EthersexTCPDevice;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexI2CMaster;

public class EthersexI2CAbstractIOExample {
	/**
	 * The IO handles are kept in static fields, but they are only used inside main.
	 */
	private static DoubleIO temperature;
	private static BooleanIO remotepcfPin;
	public static void main(String[] args) throws Exception {
		EthersexTCPDevice dev = new EthersexTCPDevice(System.getProperty("host", "10.0.0.81"));
		
		//I2C
		EthersexI2CMaster i2c = new EthersexI2CMaster(dev);
		//LM75 temperature sensor
		LM75 lm = new LM75(i2c, 0xFF);
		//PCF8574 digital output
		PCF8574 pcf = new PCF8574(i2c, 0xFF);
		
		//temperature sensor IO[Double] interface
		temperature = lm.getDoubleIO();
		//remote digital pins IO[Boolean] interface
		remotepcfPin = pcf.getBooleanIO(1);
		
		//IO[Double]#get
		double currentTemperature = temperature.get();
		System.out.println("Temperature: "+currentTemperature);
		// Above 20 the remote pin is driven high; exactly 20 or below drives it low.
		if (currentTemperature > 20) {
			// IO[Boolean]#enable(), remote port is high
			remotepcfPin.enable();
		} else {
			//IO[Boolean]#disable(), remote port is low
			remotepcfPin.disable();
		}
		
		// Closes the TCP device that both the LM75 and the PCF8574 reached through the I2C master.
		dev.close();
	}
}
