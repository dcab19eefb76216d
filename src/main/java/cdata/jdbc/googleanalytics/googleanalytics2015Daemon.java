/*
 * Daemon started by the command line. start checks the runtime key with a null key and sets
 * licensed when info[0] is positive; otherwise it validates the license type taken from the
 * machine key. Either way it then calls DaemonBase.start.
 */
package cdata.jdbc.googleanalytics;

import SylaNex.DaemonBase;
import SylaNex.LicenseInfo;
import SylaNex.LicenseManager;

public class googleanalytics2015Daemon extends DaemonBase  {

  public googleanalytics2015Daemon() {
  }
    
  public void start() throws Exception {
    int[] info = new int[1];
    String key  = null;
    LicenseManager.checkRuntimeKey(13, getClass(),(String) key, info);
    String type_of_license = LicenseInfo.LIC_TYPE_OF_LICENSE(LicenseManager.GetMachineKey());
    if (info[0] > 0) {
      licensed = true;
}else{
  validateLicense(type_of_license, "Northwind JDBC Driver For Google Analytics 2015");
}
    super.start();
  }

  

}
