/*
 * Polls one analog input of an Ethersex board over TCP once per second and prints the current time
 * in milliseconds together with the input's value through a CSVPrinter into history.csv, which
 * FileOutputStream truncates when the run starts. DiodeFilter is registered on that input before
 * the loop, which never ends on its own. main creates an instance because DiodeFilter is an inner,
 * non-static class.
 */
package tests.ethernetcontrol.ethersex;

import java.io.FileOutputStream;
import java.util.Date;

import li.rudin.CSVPrinter;
import li.rudin.abstractio.filter.IOFilter;
import li.rudin.abstractio.io.DoubleIO;
import li.rudin.ethernetcontrol.ethersex.device.EthersexTCPDevice;
import li.rudin.ethernetcontrol.ethersex.ecmd.EthersexAnalogIO;

public class AnalogToCSVLogger {

	public class DiodeFilter implements IOFilter<Double> {
		@Override
		public Double getFilter(Double voltage) {
			// Example: a reading of 1.0 becomes (1.0 + 0.7) * 5 - 0.7 = 7.8.
			return (voltage + 0.7) * 5 - 0.7;
		}

		@Override
		public Double setFilter(Double voltage) {
			return null;
		}
	}

	public static void main(String args[]) throws Exception {
		AnalogToCSVLogger logger = new AnalogToCSVLogger();
		logger.doProcess();
	}

	public void doProcess() throws Exception {
		EthersexTCPDevice ethersex = new EthersexTCPDevice(System.getProperty("host", "10.0.0.81"));

		EthersexAnalogIO ethersexAnalogIO = new EthersexAnalogIO(ethersex);

		CSVPrinter printer = new CSVPrinter(new FileOutputStream("history.csv"));
		DoubleIO input5 = ethersexAnalogIO.getDoubleIO(4);
		input5.setFilter(new DiodeFilter());
		for (; ; ) {
			printer.print(new Date().getTime(), input5.get());
			Thread.sleep(1000);
		}
	}
}
