/*
 * Reports fixed product name and version strings and leaves the rest of DatabaseMetaData to
 * DatabaseMetaDataBase, which is built on the given ConnectionBase.
 */
package cdata.jdbc.googleanalytics;

import SylaNex.ConnectionBase;
import SylaNex.DatabaseMetaDataBase;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class GoogleAnalyticsDatabaseMetaData extends DatabaseMetaDataBase implements DatabaseMetaData {

  public GoogleAnalyticsDatabaseMetaData(ConnectionBase c) {
    super(c);
  }

  public String getDatabaseProductName() throws SQLException {
    return "Northwind JDBC Driver for Google Analytics 2015";
  }

  public String getDatabaseProductVersion() throws SQLException {
    return "15.0.5652";
  } 
  
  public int getDriverMajorVersion() {
    return 15;
  }

  public int getDriverMinorVersion() {
    return 0;
  }
  
    /**
     * Built from the two getters, so it yields "15.0", shorter than the string from
     * getDatabaseProductVersion.
     */
    public String getDriverVersion() throws SQLException{
    return getDriverMajorVersion()+"."+getDriverMinorVersion();
  }

  
  
}
