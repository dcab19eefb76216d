/*
 * Wraps a Connection2 so that each statement factory method first checks the "rtk" property with
 * LicenseManager, then clears keyCheckRequired and sets evaluationLimit to 20 when the check
 * reports a value from 1 to 30. After that check it hands off to JdbcObjectFactory, and
 * getMetaData returns a GoogleAnalyticsDatabaseMetaData built on this connection.
 */
package cdata.jdbc.googleanalytics;

import SylaNex.Connection2;
import SylaNex.ConnectionBase;
import SylaNex.JdbcObjectFactory;
import SylaNex.LicenseManager;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class GoogleAnalyticsConnection extends ConnectionBase implements Connection {

  public GoogleAnalyticsConnection(Connection2 _conn) {
    super(_conn);
  }
  public Statement createStatement(int rst, int rsc, int rsh) throws SQLException {
    // Options are validated before the key check, so rejected result set options leave
    // keyCheckRequired and evaluationLimit untouched.
    validateResultSetOptions(rst, rsc, rsh);
    // verify the runtime key; info[0] receives the result of the check
    int[] info = new int[1];
    String rtk = internalConnection.getProperty("rtk");
    LicenseManager.checkRuntimeKey(13, getClass(), rtk, info);
    internalConnection.keyCheckRequired = false;
    // Both bounds are inclusive: info[0] of 1 or 30 sets the limit to 20, while 0 or 31 leaves
    // evaluationLimit as it was.
    if (info[0] > 0 && info[0] <= 30) {
      internalConnection.evaluationLimit = 20;
    }
    return JdbcObjectFactory.createStatement(this);
  }

  public DatabaseMetaData getMetaData() throws SQLException {
    return new GoogleAnalyticsDatabaseMetaData(this); 
  }

  public PreparedStatement prepareStatement(String sql) throws SQLException {
     int[] info = new int[1];
     String rtk = internalConnection.getProperty("rtk");
     LicenseManager.checkRuntimeKey(13, getClass(), rtk, info);
     internalConnection.keyCheckRequired = false;
     if (info[0] > 0 && info[0] <= 30) {
       internalConnection.evaluationLimit = 20;
     }
     // The SQL is logged at level 5 before the statement is built, so it reaches the log even if
     // JdbcObjectFactory then throws.
     internalConnection.log("PrepareStatement: [" + sql + "]",5);
    return JdbcObjectFactory.prepareStatement(sql, this);
  }
  public CallableStatement prepareCall(String sql) throws SQLException {
  int[] info = new int[1];
  String rtk = internalConnection.getProperty("rtk");
  LicenseManager.checkRuntimeKey(13, getClass(), rtk, info);
  internalConnection.keyCheckRequired = false;
  if (info[0] > 0 && info[0] <= 30) {
    internalConnection.evaluationLimit = 20;
  }
    internalConnection.log("PrepareCall: [" + sql + "]",5);
    return JdbcObjectFactory.prepareCall(sql,this); 
  }

}
