/*
 * Command-line entry point that parses the arguments and performs the first action requested,
 * checked in this order: print the node id, print the version banner, or run the license installer
 * reading responses from System.in. With none of those options it runs a googleanalytics2015Daemon
 * through CommandLine.runDaemon. Any exception prints its message and exits with status -1.
 */
package cdata.jdbc.googleanalytics;

import SylaNex.CommandLine;
import SylaNex.CommandLineOptions;
import SylaNex.LicenseManager;

import java.io.InputStreamReader;

public class GoogleAnalyticsDriverMain  {
  public static void main(String[] args) {
    try {
      CommandLineOptions options = CommandLine.parse(args);
          if(options.has(CommandLine.NODE_ID)) {
        System.out.println(LicenseManager.LIC_GETNODEID());
        return;
      }
      
      if(options.has(CommandLine.VERSION)) {

        System.out.println("\r\nNorthwind JDBC Driver for Google Analytics 2015 (Build: 15.0.5652.0)\r\nCopyright (c) 2015 Northwind Labs Ltd. - All rights reserved.");
        return;
     }

      if(options.has(CommandLine.INSTALL_LICENSE)) {
        googleanalytics2015LicenseInstaller lin = new googleanalytics2015LicenseInstaller();
        lin.setResponseReader(new InputStreamReader(System.in));
        lin.install();
        return;
      }
      
      CommandLine.runDaemon(new googleanalytics2015Daemon(), options, "Northwind JDBC Driver For Google Analytics 2015");
    } catch (Exception e) {
        System.out.println("Error: " + e.getMessage());
      System.exit(-1);
    }

  }

}
