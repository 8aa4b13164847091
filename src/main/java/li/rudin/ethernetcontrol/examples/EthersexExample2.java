/*
 * Reads analog channel 4 as a DoubleIO and prints it after a DiodeFilter correction on the read
 * path.
 */
package li.rudin.ethernetcontrol.examples;

import li.rudin.abstractio.filter.IOFilter;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.ethernetcontrol.ethersex.device.EthersexTCPDevice;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexAnalogIO;

public class EthersexExample2 {
	public static void main(String[] args) throws Exception {
		EthersexTCPDevice dev = new EthersexTCPDevice(System.getProperty("host", "10.0.0.81"));
		EthersexAnalogIO battAdc = new EthersexAnalogIO(dev, 5);
		DoubleIO voltageIO = battAdc.getDoubleIO(4);
		//correct the measured voltage for the diode drop and the divider
		voltageIO.setFilter(new DiodeFilter());
		//get the filtered voltage
		System.out.println("Voltage from IOBean: "+voltageIO.get()+" V");
		dev.close();
	}
	
	public static class DiodeFilter implements IOFilter<Double> {
		@Override public Double getFilter(Double value) {
			// Adds the 0.7 V drop back, scales by 5 and subtracts 0.7 again; for example, a raw
			// reading of 2.0 gives 2.7 × 5 − 0.7 = 12.8 V.
			return (value + 0.7) * 5 - 0.7;
		}
		@Override public Double setFilter(Double value) { return null; }
	}
}
