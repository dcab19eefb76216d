/*
 * Implements java.sql.Driver for URLs starting with jdbc:googleanalytics or
 * jdbc:rssbus:googleanalytics, and registers itself with DriverManager when the class loads.
 * connect turns the URL tail into a connection string and sets it over the caller's properties and
 * built-in defaults on a new Connection2. It then initializes that connection and wraps it through
 * JdbcObjectFactory. getPropertyInfo applies the same precedence to report each setting as a
 * sorted DriverPropertyInfo array, without creating a Connection2, and both paths turn failures
 * into DriverException.
 */
package cdata.jdbc.googleanalytics;

import SylaNex.Connection2;
import SylaNex.ConnectionStringParser;
import SylaNex.DriverException;
import SylaNex.JdbcObjectFactory;
import SylaNex.LicenseManager;
import SylaNex.MessageFormatter;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class GoogleAnalyticsDriver implements Driver {
  
  private static final String urlPrefix = "jdbc:googleanalytics";
    private static final String rssBusUrlPrefix = "jdbc:rssbus:googleanalytics";
  
  static {
    MessageFormatter.setLanguage("en");
    try {
      DriverManager.registerDriver(new GoogleAnalyticsDriver());
    }catch(Exception e) {

    } 
  }
 
  /**
   * Returns whatever checkMachineKey yields, or "" when it returns null or throws; a fresh driver
   * instance is made only to supply its class.
   */
  public static String getRTK() {
    String e = null;
    try {
      e = LicenseManager.checkMachineKey(13, new GoogleAnalyticsDriver().getClass(), new int[1]);
    }catch(Exception ee) { }
    
    return e!=null?e:"";
  }
  
  public GoogleAnalyticsDriver() {
    
  }
  
  public boolean acceptsURL(String url) throws SQLException {
    // Matching ignores case and only tests the start, so "JDBC:GoogleAnalytics:..." is accepted,
    // while a null URL gives false. Both prefixes are needed because the rssbus form does not
    // start with the shorter one.
    if(url != null && (url.toLowerCase().startsWith(rssBusUrlPrefix) || url.toLowerCase().startsWith(urlPrefix))) {
      return true;
    }else {
      return false;
    }
  }
  
  public Connection connect(String url) throws SQLException {
    // Delegates with an empty Properties, so only the URL and the built-in defaults shape the
    // connection.
    return connect(url, new Properties());
  }
  
  public Connection connect(String url, Properties connectionProperties) throws SQLException {
    // Returning null for a URL this driver does not accept follows the java.sql.Driver contract
    // and lets DriverManager try other drivers.
    if(!acceptsURL(url)) return null;
    else {
      String cs = "";
      
      // The rssbus prefix is tested first, and substring skips one character past the prefix,
      // taken as the separator. For example, "jdbc:googleanalytics:Profile=123;Timeout=30" gives
      // "Profile=123;Timeout=30". A URL that is exactly the prefix leaves cs as "".
      if(url.toLowerCase().startsWith(rssBusUrlPrefix) && url.length() > rssBusUrlPrefix.length()) {
        cs = url.substring(rssBusUrlPrefix.length()+1); 
      } else if(url.toLowerCase().startsWith(urlPrefix) && url.length() > urlPrefix.length()) {
        cs = url.substring(urlPrefix.length()+1);
      }
      Connection2 ret = null;
      try {
        ret = new Connection2();
      }catch(Exception e) {
          // Only the message of a construction failure is carried into DriverException; the
          // original exception is not attached.
          throw new DriverException(e.getMessage());
      }
      Properties connProps = new Properties();
      // Keys are cast to String here, outside the try below, so a non-String key surfaces as
      // ClassCastException rather than DriverException.
      Iterator i = connectionProperties.keySet().iterator();
      while(i.hasNext()) {
        String key = (String)i.next();
        // Normalizing keys lets the lowercase lookups below match however the caller spelled them,
        // for example "Cache Location" becomes "cachelocation". If two keys normalize alike, the
        // one iterated last wins.
        connProps.put(key.replace(" ", "").toLowerCase(), connectionProperties.get(key));
      }
      
      try {
        ret.connectionUrl = url;
        

        // Each known setting is taken from the caller's properties or given its default here.
        // Caller properties not named in this list are never copied to the connection.
        ret.setProperty("AutoCache", connProps.getProperty("autocache", "false"));
        ret.setProperty("CacheConnection", connProps.getProperty("cacheconnection", ""));
        ret.setProperty("CacheDriver", connProps.getProperty("cachedriver", ""));
        ret.setProperty("CacheLocation", connProps.getProperty("cachelocation", ""));
        ret.setProperty("CacheMetadata", connProps.getProperty("cachemetadata", "false"));
        ret.setProperty("DefaultFilter", connProps.getProperty("defaultfilter", "EndDate=Today"));
        ret.setProperty("FirewallPassword", connProps.getProperty("firewallpassword", ""));
        ret.setProperty("FirewallPort", connProps.getProperty("firewallport", ""));
        ret.setProperty("FirewallServer", connProps.getProperty("firewallserver", ""));
        ret.setProperty("FirewallType", connProps.getProperty("firewalltype", "NONE"));
        ret.setProperty("FirewallUser", connProps.getProperty("firewalluser", ""));
        ret.setProperty("InitiateOAuth", connProps.getProperty("initiateoauth", "False"));
        ret.setProperty("Location", connProps.getProperty("location", ""));
        ret.setProperty("Logfile", connProps.getProperty("logfile", ""));
        ret.setProperty("OAuthAccessToken", connProps.getProperty("oauthaccesstoken", ""));
        ret.setProperty("OAuthClientId", connProps.getProperty("oauthclientid", ""));
        ret.setProperty("OAuthClientSecret", connProps.getProperty("oauthclientsecret", ""));
        ret.setProperty("OAuthSettingsLocation", connProps.getProperty("oauthsettingslocation", ""));
        ret.setProperty("Offline", connProps.getProperty("offline", "false"));
        ret.setProperty("Other", connProps.getProperty("other", ""));
        ret.setProperty("Pagesize", connProps.getProperty("pagesize", "10000"));
        ret.setProperty("Profile", connProps.getProperty("profile", ""));
        ret.setProperty("ProxyAuthScheme", connProps.getProperty("proxyauthscheme", ""));
        ret.setProperty("ProxyAutoDetect", connProps.getProperty("proxyautodetect", "True"));
        ret.setProperty("ProxyPassword", connProps.getProperty("proxypassword", ""));
        ret.setProperty("ProxyPort", connProps.getProperty("proxyport", ""));
        ret.setProperty("ProxyServer", connProps.getProperty("proxyserver", ""));
        ret.setProperty("ProxySSLType", connProps.getProperty("proxyssltype", ""));
        ret.setProperty("ProxyUser", connProps.getProperty("proxyuser", ""));
        ret.setProperty("PseudoColumns", connProps.getProperty("pseudocolumns", ""));
        ret.setProperty("QueryCache", connProps.getProperty("querycache", ""));
        ret.setProperty("Readonly", connProps.getProperty("readonly", "false"));
        ret.setProperty("RTK", connProps.getProperty("rtk", ""));
        ret.setProperty("SamplingLevel", connProps.getProperty("samplinglevel", "DEFAULT"));
        ret.setProperty("SSLCert", connProps.getProperty("sslcert", ""));
        ret.setProperty("Tables", connProps.getProperty("tables", ""));
        ret.setProperty("Timeout", connProps.getProperty("timeout", "60"));
        ret.setProperty("Verbosity", connProps.getProperty("verbosity", "1"));

        


      // Connection string pairs are applied after the defaults, so they override both defaults and
      // caller properties. Their keys lose spaces but keep their case, and values are trimmed. A
      // parse failure is caught below and becomes a DriverException.
      Hashtable ht =ConnectionStringParser.parse(cs);
      Enumeration aenum = ht.keys();
      while (aenum.hasMoreElements()) {
          String key = (String)aenum.nextElement();
              String value = ((String)ht.get(key)).trim();
              ret.setProperty(key.replace(" ", ""), value);
      }  
        // initialize runs only after every property is set, so it sees the merged values.
        ret.initialize(); 
        return JdbcObjectFactory.createConnection(ret);
      }catch(Exception e) {
        // Any failure while setting properties, parsing or initializing ends here and keeps only
        // its message.
        throw new DriverException(e.getMessage());
      }
    } 
  }
  
  public int getMajorVersion() {
    // Reports 0 for both version numbers, unlike the metadata class, which reports 15.0.
    return 0;
  }
  
  public int getMinorVersion() {
    return 0;
  }
  
  /**
   * A null Properties is treated as empty. The result holds every connection string entry plus
   * each known setting, and each setting takes its value from the connection string first, then
   * the caller's properties, then the built-in default. For example,
   * "jdbc:googleanalytics:Timeout=30" with timeout=90 reports "30", and with neither it reports
   * "60".
   */
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties connectionProperties) throws SQLException {
    if(connectionProperties == null) {
      connectionProperties = new Properties();
    }

    
     String cs = "";
    // The URL tail is extracted exactly as in connect, including the one skipped separator
    // character.
    if(url.toLowerCase().startsWith(rssBusUrlPrefix) && url.length() > rssBusUrlPrefix.length()) {
      cs = url.substring(rssBusUrlPrefix.length()+1);
    } else if(url.toLowerCase().startsWith(urlPrefix) && url.length() > urlPrefix.length()) {
      cs = url.substring(urlPrefix.length()+1);
    }
    
    Hashtable csProps = new Hashtable();
    // The tail is parsed only when a prefix matches, so for any other URL csProps stays empty and
    // only the caller values and defaults are reported.
    if(url != null && (url.toLowerCase().startsWith(urlPrefix) || url.toLowerCase().startsWith(rssBusUrlPrefix))) {
  try {
      csProps = ConnectionStringParser.parse(cs);
  }catch(Exception e) {
    throw new DriverException(e.getMessage());
  }
  }
    
    // Keys lose spaces and are lowercased here, as the defaults below are, so that a connection
    // string entry takes precedence over a default of the same name.
    Hashtable nht = new Hashtable();
    Enumeration aenum = csProps.keys();
      while (aenum.hasMoreElements()) {
         String key = (String)aenum.nextElement();
        String value = ((String)csProps.get(key)).trim();
        nht.put(key.replace(" ", "").toLowerCase(), value);
                
  }
    
     // Each block below fills in one known setting only when the connection string did not name
     // it. The order of the blocks does not affect the result, because the keys are sorted
     // afterwards.
     String propName = "";
        String defVal = "";

    
        propName="AutoCache";
    // Unlike connect, the caller's keys are looked up exactly as this lowercase name, with no
    // space stripping or lowercasing of the keys themselves. So "AutoCache" or "Auto Cache"
    // supplied as a property is not picked up here.
    defVal = connectionProperties.getProperty("autocache", "false");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="CacheConnection";
    defVal = connectionProperties.getProperty("cacheconnection", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="CacheDriver";
    defVal = connectionProperties.getProperty("cachedriver", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="CacheLocation";
    defVal = connectionProperties.getProperty("cachelocation", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="CacheMetadata";
    defVal = connectionProperties.getProperty("cachemetadata", "false");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="DefaultFilter";
    defVal = connectionProperties.getProperty("defaultfilter", "EndDate=Today");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="FirewallPassword";
    defVal = connectionProperties.getProperty("firewallpassword", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="FirewallPort";
    defVal = connectionProperties.getProperty("firewallport", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="FirewallServer";
    defVal = connectionProperties.getProperty("firewallserver", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="FirewallType";
    defVal = connectionProperties.getProperty("firewalltype", "NONE");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="FirewallUser";
    defVal = connectionProperties.getProperty("firewalluser", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="InitiateOAuth";
    defVal = connectionProperties.getProperty("initiateoauth", "False");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="Location";
    defVal = connectionProperties.getProperty("location", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="Logfile";
    defVal = connectionProperties.getProperty("logfile", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="OAuthAccessToken";
    defVal = connectionProperties.getProperty("oauthaccesstoken", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="OAuthClientId";
    defVal = connectionProperties.getProperty("oauthclientid", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="OAuthClientSecret";
    defVal = connectionProperties.getProperty("oauthclientsecret", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="OAuthSettingsLocation";
    defVal = connectionProperties.getProperty("oauthsettingslocation", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="Offline";
    defVal = connectionProperties.getProperty("offline", "false");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="Other";
    defVal = connectionProperties.getProperty("other", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="Pagesize";
    defVal = connectionProperties.getProperty("pagesize", "10000");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="Profile";
    defVal = connectionProperties.getProperty("profile", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="ProxyAuthScheme";
    defVal = connectionProperties.getProperty("proxyauthscheme", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="ProxyAutoDetect";
    defVal = connectionProperties.getProperty("proxyautodetect", "True");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="ProxyPassword";
    defVal = connectionProperties.getProperty("proxypassword", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="ProxyPort";
    defVal = connectionProperties.getProperty("proxyport", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="ProxyServer";
    defVal = connectionProperties.getProperty("proxyserver", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="ProxySSLType";
    defVal = connectionProperties.getProperty("proxyssltype", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="ProxyUser";
    defVal = connectionProperties.getProperty("proxyuser", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="PseudoColumns";
    defVal = connectionProperties.getProperty("pseudocolumns", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="QueryCache";
    defVal = connectionProperties.getProperty("querycache", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="Readonly";
    defVal = connectionProperties.getProperty("readonly", "false");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="RTK";
    defVal = connectionProperties.getProperty("rtk", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="SamplingLevel";
    defVal = connectionProperties.getProperty("samplinglevel", "DEFAULT");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="SSLCert";
    defVal = connectionProperties.getProperty("sslcert", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="Tables";
    defVal = connectionProperties.getProperty("tables", "");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="Timeout";
    defVal = connectionProperties.getProperty("timeout", "60");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }
        propName="Verbosity";
    defVal = connectionProperties.getProperty("verbosity", "1");
        if(!nht.containsKey(propName.toLowerCase())) {
      nht.put(propName.toLowerCase(), defVal);
    }

    
    
    // All keys in nht are already lowercase, so lowercasing them again leaves them unchanged and
    // each still finds its value in nht.
    List keys = new ArrayList();
    Enumeration enum1 = nht.keys();
    while(enum1.hasMoreElements()) {
      keys.add(((String)enum1.nextElement()).toLowerCase());
    }
    
    // Sorting gives a stable order regardless of Hashtable iteration, for example autocache,
    // cacheconnection, ..., verbosity. Unknown keys from the connection string are sorted in among
    // the known ones.
    Collections.sort(keys);
    List dpis = new ArrayList();
    
    

    
    for(int i = 0; i < keys.size(); i++) {
      String key = (String)keys.get(i);
      String val = (String)nht.get(key);
      

      // Only keys equal to user or password get one trailing space appended, for example "user"
      // becomes "user "; every other key is left unchanged.
      key += (key.equalsIgnoreCase("user")?" ":(key.equalsIgnoreCase("password")?" ":""));
      

      dpis.add(createPropertyInfo(key, val));
    }

    
    DriverPropertyInfo[] ret = new DriverPropertyInfo[dpis.size()];
    ret = (DriverPropertyInfo[])dpis.toArray(ret);
    return ret;
    
    }
    
    /**
     * The description is passed as null, and required and choices keep the DriverPropertyInfo
     * defaults of false and null.
     */
    private DriverPropertyInfo createPropertyInfo(String key, String val) {
      DriverPropertyInfo ret = new DriverPropertyInfo(key, null);
      ret.value = val;
      

      
      
      
return ret;
  }
public boolean jdbcCompliant() {
  // Reports false, declaring that the driver does not claim full JDBC compliance.
  return false;
}

  public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
    // java.util.logging is not supported, so callers always get SQLFeatureNotSupportedException.
    throw new java.sql.SQLFeatureNotSupportedException("getParentLogger");
  }

}
