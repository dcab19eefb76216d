/*
 * Serves fixed XML script texts from memory, grouped into named catalogs and looked up by script
 * file name without regard to case. A static initializer builds one shared two-level map (catalog
 * name, then script name, then script text) and stores every key in upper case; no other code in
 * the class writes to either level afterwards. forCatalog and getDefault hand out instances whose
 * own field points at one catalog's inner map, or at an empty map for an unknown name. getScript,
 * hasScript and getScriptNames then read through that field, upper-casing each requested name so
 * it can match the stored keys.
 */
package SylaNex;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Each instance is a read view over a single catalog, fixed when forCatalog builds it; there is no
 * way to point it at another catalog later. Two instances for the same catalog name reference the
 * same inner Hashtable, not separate copies. Because no method writes through that reference,
 * instances can be created freely and handed around without one changing what another sees. The
 * private constructor means every instance passes through forCatalog, which is where the catalog
 * name is normalised and resolved.
 */
public class ScriptCatalog {
    // Static members map catalog names to their scripts
    private static Hashtable<String, Hashtable<String, String>> catalogs =
    	new Hashtable<String, Hashtable<String, String>>();
    static {
        // Local handle for the catalog being filled. Every put below goes through it, and so into
        // the inner map that is registered in the outer map two steps later; reassigning it
        // mid-block would send the following scripts to a different catalog.
        Hashtable<String, String> _catalog;

		// A fresh inner map for the only catalog defined in this block. Hashtable rejects null
		// keys and null values, so each put below needs a non-null name and a non-null text, and a
		// second put under an existing key would silently replace the earlier script rather than
		// adding a new one.
		_catalog = new Hashtable<String, String>();
        // The inner map is registered before any script is added; this works because the outer map
        // stores the reference, so every later put lands in the registered catalog. The name is
        // upper-cased here to match forCatalog, which upper-cases its argument: "GoogleAnalytics"
        // is stored as "GOOGLEANALYTICS", so forCatalog("googleanalytics"),
        // forCatalog("GoogleAnalytics") and getDefault all reach this same map.
        catalogs.put("GoogleAnalytics".toUpperCase(), _catalog);
        
        // Keys are written already in upper case because getScript upper-cases the requested name
        // before looking it up; a key containing a lowercase letter could never be found. The
        // fragments are joined with no separator, so the spaces at the start or end of each
        // literal are what keep attributes and tags apart, and the stored text is one long line.
        // This table script declares read-only account columns with Id as key, a Rows@Next paging
        // input and the Management service; its GET body sets operation
        // googleanalyticsAccountsList, calls googleanalyticsadoGetAnalyticsData with ga as
        // ignoreprefix, and pushes the gaout items, while POST, MERGE and DELETE throw code 500.
        _catalog.put("ACCOUNTS.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"Accounts\" " +
    		"   desc=\"Lists all Accounts to which the user has access.\">" +
    		"        <!-- Column definitions -->" +
    		"    <attr  name=\"Id\"                        xs:type=\"string\"    readonly=\"true\"    key=\"true\"         desc=\"Account Id.\" />" +
    		"    <attr  name=\"Kind\"                      xs:type=\"string\"    readonly=\"true\"    required=\"false\"   desc=\"Resource type for Analytics account.\" />" +
    		"    <attr  name=\"SelfLink\"                  xs:type=\"string\"    readonly=\"true\"    required=\"false\"   desc=\"Link for this account.\" />" +
    		"    <attr  name=\"Name\"                      xs:type=\"string\"    readonly=\"true\"    required=\"false\"   desc=\"Account name.\" />" +
    		"    <attr  name=\"Permissions\"               xs:type=\"string\"    readonly=\"true\"    required=\"false\"   desc=\"All the permissions that the user has for this account. These include any implied permissions.\" />" +
    		"    <attr  name=\"Created\"                   xs:type=\"datetime\"  readonly=\"true\"    required=\"false\"   desc=\"Time the account was created.\" />" +
    		"    <attr  name=\"Updated\"                   xs:type=\"datetime\"  readonly=\"true\"    required=\"false\"   desc=\"Time the account was last modified.\" />" +
    		"    <attr  name=\"ChildLink\"                 xs:type=\"string\"    readonly=\"true\"    required=\"false\"   desc=\"Child link for an account entry. Points to the list of Web properties for this account.\" />        <!-- Pseudo Column definitions -->" +
    		"    <input name=\"Rows@Next\"                 desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"  </rsb:info>    <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Management\" />  <!-- Operation definitions -->" +
    		"  <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsAccountsList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" output=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>    <rsb:script method=\"POST\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>    <rsb:script method=\"MERGE\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>    <rsb:script method=\"DELETE\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>  </rsb:script>");
        // Reporting-service table. Its info block marks every column as a dimension or a metric
        // through other:dimension, and flags defaults with other:defaultdimension and
        // other:defaultmetric: here Campaign is the single default dimension, and all eight
        // metrics from Sessions to AdsensePageImpressions are default metrics. StartDate, EndDate,
        // Dimensions and Metrics carry other:internalcolumn. Only a GET body exists, using
        // operation googleanalyticsReportingList, the value every Reporting table in this catalog
        // sets, so these tables are told apart by their column declarations. The desc values are
        // single-quoted, which lets them hold double quotes but not an apostrophe.
        _catalog.put("ADSENSE.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"AdSense\" " +
    		"   desc=\"Retrieves AdSense data.\">" +
    		"        <!-- Column definitions -->" +
    		"    <attr  name=\"Date\"                    xs:type=\"date\"     readonly=\"true\"    required=\"false\"  desc='The date of the session formatted as YYYYMMDD.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Year\"                    xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The year of the session. A four-digit year from 2005 to the current year.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Month\"                   xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The month of the session. An integer from 01 to 12.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Week\"                    xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The week of the session. A number from 01 to 53. Each week starts on Sunday.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Day\"                     xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The day of the month. A number from 01 to 31.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Hour\"                    xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='An hour of the day ranging from 00-23 in the timezone configured for the account. This value is also corrected for daylight savings time.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Campaign\"                xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc='When using manual campaign tracking, this value is the value of the utm_campaign campaign tracking parameter. When using AdWords autotagging, this value is the name(s) of the online ad campaign that you use for your property. Otherwise, this value is the following: not set.' other:dimension=\"True\" other:defaultdimension=\"True\" />        <attr  name=\"Sessions\"                xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='Counts the total number of sessions.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"Users\"                   xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='Total number of users to your property for the requested time period.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"OrganicSearches\"         xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The number of organic searches that happened within a session. This metric is search-engine agnostic.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"GoalValueAll\"            xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total numeric value for all goals defined for your profile.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"TransactionRevenue\"      xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The total sale revenue provided in the transaction, excluding shipping and tax.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AdsenseRevenue\"          xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The total revenue from AdSense ads.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AdsenseAdsClicks\"        xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The number of times AdSense ads on your site were clicked.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AdsensePageImpressions\"  xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The number of page views during which an AdSense ad was displayed. A page impression can have multiple ad units.' other:dimension=\"False\" other:defaultmetric=\"True\" />        <attr  name=\"StartDate\"           xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"Start date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"EndDate\"             xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"End date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Dimensions\"          xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of dimensions to retrieve in addition to the columns defined in the schema. Set to empty string to retrieve no dimensions.\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Metrics\"             xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of metrics to retrieve in addition to the columns defined in the schema.\" other:internalcolumn=\"true\" />                                      <!-- Pseudo Column definitions -->" +
    		"      <input name=\"Rows@Next\"           desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"    <input name=\"Segments\"            desc=\"Segments the data returned for your request.  Either a SegmentId or a custom segment.\" />" +
    		"      </rsb:info>" +
    		"  <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Reporting\" />" +
    		"    <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsReportingList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" output=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>  </rsb:script>");
        // Same Reporting layout as ADSENSE.RSD with a wider column set: fifteen dimensions, from
        // Date through Keyword, with Campaign as the default, then nine default metrics from
        // Sessions through Margin, followed by ten further metrics, from PercentNewSessions to
        // TransactionRevenuePerSession, that carry other:dimension="False" but no defaultmetric
        // flag. The date parts Year, Month, Week, Day and Hour are typed integer while Date is
        // typed date, a pattern repeated in every Reporting table here. Each script is its own
        // literal, so editing a column description shared in wording with other tables changes
        // only this copy.
        _catalog.put("ADWORDS.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"AdWords\" " +
    		"   desc=\"Retrieves AdWords data.\">" +
    		"        <!-- Column definitions -->" +
    		"        <attr  name=\"Date\"                    xs:type=\"date\"    readonly=\"true\"    required=\"false\"  desc='The date of the session formatted as YYYYMMDD.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Year\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The year of the session. A four-digit year from 2005 to the current year.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Month\"                   xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The month of the session. An integer from 01 to 12.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Week\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The week of the session. A number from 01 to 53. Each week starts on Sunday.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Day\"                     xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The day of the month. A number from 01 to 31.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Hour\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='An hour of the day ranging from 00-23 in the timezone configured for the account. This value is also corrected for daylight savings time.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Language\"                xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The language provided by the HTTP Request for the browser. Values are given as an ISO-639 code.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Country\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The country of users, derived from IP addresses.' other:dimension=\"True\" />" +
    		"    <attr  name=\"City\"                    xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The cities of property users, derived from IP addresses.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Browser\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The names of browsers used by users to your website. For example, Internet Explorer or Firefox.' other:dimension=\"True\" />" +
    		"    <attr  name=\"OperatingSystem\"         xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The operating system used by your users. For example, Windows, Linux , Macintosh, iPhone, iPod.' other:dimension=\"True\" />" +
    		"    <attr  name=\"DeviceCategory\"          xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The type of device: desktop, tablet, or mobile.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Campaign\"                xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='When using manual campaign tracking, this value is the value of the utm_campaign campaign tracking parameter. When using AdWords autotagging, this value is the name(s) of the online ad campaign that you use for your property. Otherwise, this value is: not set.' other:dimension=\"True\" other:defaultdimension=\"True\" />" +
    		"    <attr  name=\"AdGroup\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The name of your AdWords ad group.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Keyword\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='When using manual campaign tracking, this value is the value of the utm_term campaign tracking parameter; i.e., the keywords used by users to reach your property when using AdWords autotagging or if a user used organic search to reach your property. Otherwise this value is: not set.' other:dimension=\"True\" />        <attr  name=\"Sessions\"                xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='Counts the total number of sessions.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"Impressions\"             xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='Total number of campaign impressions.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AdClicks\"                xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The total number of times users have clicked on an ad to reach your property.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AdCost\"                  xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='Derived cost for the advertising campaign. The currency for this value is based on the currency that you set in your AdWords account.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"CTR\"                     xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='Click-through rate for your ad. This is equal to the number of clicks divided by the number of impressions for your ad (e.g., how many times users clicked on one of your ads where that ad appeared).' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"CPC\"                     xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='Cost to advertiser per click.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"RPC\"                     xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='RPC, or revenue-per-click, is the average revenue from e-commerce sales and/or goal value you received for each click on one of your search ads.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"ROI\"                     xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='Returns on Investment is overall transaction profit divided by derived advertising cost.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"Margin\"                  xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The overall transaction profit margin.' other:dimension=\"False\" other:defaultmetric=\"True\" />        <attr  name=\"PercentNewSessions\"      xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The percentage of sessions by people who had never visited your property before.' other:dimension=\"False\" />" +
    		"    <attr  name=\"NewUsers\"                xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The number of users whose visit to your property was marked as a first-time session.' other:dimension=\"False\" />" +
    		"    <attr  name=\"BounceRate\"              xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The percentage of single-page session.' other:dimension=\"False\" />" +
    		"    <attr  name=\"PageviewsPerSession\"     xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The average number of pages viewed during a session on your property.' other:dimension=\"False\" />" +
    		"    <attr  name=\"AvgSessionDuration\"      xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The average duration of user sessions represented in total seconds.' other:dimension=\"False\" />" +
    		"    <attr  name=\"GoalConversionRateAll\"   xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The percentage of sessions that resulted in a conversion to at least one of your goals.' other:dimension=\"False\" />" +
    		"    <attr  name=\"Transactions\"            xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The total number of transactions.' other:dimension=\"False\" />" +
    		"    <attr  name=\"RevenuePerTransaction\"   xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The average revenue for an e-commerce transaction.' other:dimension=\"False\" />" +
    		"    <attr  name=\"TransactionRevenue\"      xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The total sale revenue provided in the transaction, excluding shipping and tax.' other:dimension=\"False\" />" +
    		"    <attr  name=\"TransactionRevenuePerSession\"  xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='Average transaction revenue for a session on your property.' other:dimension=\"False\" />        <attr  name=\"StartDate\"               xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"Start date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"EndDate\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"End date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Dimensions\"              xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of dimensions to retrieve in addition to the columns defined in the schema. Set to empty string to retrieve no dimensions.\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Metrics\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of metrics to retrieve in addition to the columns defined in the schema.\" other:internalcolumn=\"true\" />                                                                        <!-- Pseudo Column definitions -->" +
    		"      <input name=\"Rows@Next\"           desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"    <input name=\"Segments\"            desc=\"Segments the data returned for your request.  Either a SegmentId or a custom segment.\" />" +
    		"  </rsb:info>" +
    		"  <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Reporting\" />" +
    		"    <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsReportingList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" output=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>  </rsb:script>");
        // Ecommerce Reporting table with eleven dimensions, from Date through ProductCategory,
        // none of which carries other:defaultdimension, and ten metrics, every one flagged as a
        // default metric, running from Sessions to ItemRevenue. Money values such as
        // TransactionRevenue, TransactionShipping, TransactionTax, RevenuePerTransaction and
        // ItemRevenue are typed double, while counts such as Sessions, Transactions,
        // UniquePurchases and ItemQuantity are typed integer. Its tail, the four internal columns,
        // the Rows@Next and Segments inputs, the Reporting service and the GET body calling
        // googleanalyticsadoGetAnalyticsData, follows the same shape as ADSENSE.RSD.
        _catalog.put("ECOMMERCE.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"Ecommerce\" " +
    		"   desc=\"Retrieves Ecommerce data.\">" +
    		"       <!-- Column definitions -->" +
    		"        <attr  name=\"Date\"                    xs:type=\"date\"    readonly=\"true\"    required=\"false\"  desc='The date of the session formatted as YYYYMMDD.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Year\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The year of the session. A four-digit year from 2005 to the current year.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Month\"                   xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The month of the session. An integer from 01 to 12.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Week\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The week of the session. A number from 01 to 53. Each week starts on Sunday.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Day\"                     xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The day of the month. A number from 01 to 31.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Hour\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='An hour of the day ranging from 00-23 in the timezone configured for the account. This value is also corrected for daylight savings time.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Country\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The country of users, derived from IP addresses.' other:dimension=\"True\" />" +
    		"    <attr  name=\"City\"                    xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The cities of property users, derived from IP addresses.' other:dimension=\"True\" />" +
    		"    <attr  name=\"ProductName\"             xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The product name for purchased items, as supplied by your e-commerce tracking application.' other:dimension=\"True\" />" +
    		"    <attr  name=\"ProductSku\"              xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The product SKUs for purchased items, as you have defined them in your e-commerce tracking application.' other:dimension=\"True\" />" +
    		"    <attr  name=\"ProductCategory\"         xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='Any product variations (e.g., size or color) for purchased items, as supplied by your e-commerce application.' other:dimension=\"True\" />        <attr  name=\"Sessions\"                xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='Counts the total number of sessions.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"Users\"                   xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='Total number of users to your property for the requested time period.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"Transactions\"            xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The total number of transactions.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"TransactionRevenue\"      xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The total sale revenue provided in the transaction, excluding shipping and tax.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"TransactionShipping\"     xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The total cost of shipping.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"TransactionTax\"          xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The total amount of tax.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"RevenuePerTransaction\"   xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The average revenue for an e-commerce transaction.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"UniquePurchases\"         xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The number of product sets purchased.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"ItemQuantity\"            xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The total number of items purchased.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"ItemRevenue\"             xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The total revenue from purchased product items on your property.' other:dimension=\"False\" other:defaultmetric=\"True\" />        <attr  name=\"StartDate\"               xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"Start date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"EndDate\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"End date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Dimensions\"              xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of dimensions to retrieve in addition to the columns defined in the schema. Set to empty string to retrieve no dimensions.\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Metrics\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of metrics to retrieve in addition to the columns defined in the schema.\" other:internalcolumn=\"true\" />                                  <!-- Pseudo Column definitions -->" +
    		"      <input name=\"Rows@Next\"           desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"    <input name=\"Segments\"            desc=\"Segments the data returned for your request.  Either a SegmentId or a custom segment.\" />" +
    		"  </rsb:info>  <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Reporting\" />" +
    		"    <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsReportingList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" output=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>  </rsb:script>");
        // Events Reporting table: EventCategory is the default dimension, and all six metrics from
        // TotalEvents to EventsPerSessionWithEvent are default metrics. Its layout departs from
        // the other Reporting scripts in two ways: StartDate and EndDate are its only internal
        // columns, with no Metrics entry at all, and Dimensions is declared as an input pseudo
        // column beside Rows@Next and Segments instead of as an attr column. Code that reads these
        // schemas therefore cannot assume every Reporting table declares a Metrics column or an
        // attr named Dimensions. Its date-part descriptions also give two-digit widths for Month,
        // Week, Day and Hour.
        _catalog.put("EVENTS.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"Events\" " +
    		"   desc=\"Retrieves Event data.\">" +
    		"        <!-- Column definitions -->" +
    		"        <attr  name=\"Date\"                        xs:type=\"date\"     readonly=\"true\"    required=\"false\"  desc='The date of the session formatted as YYYYMMDD.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Year\"                        xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The year of the session. A four-digit year from 2005 to the current year.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Month\"                       xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The month of the session. A two digit integer from 01 to 12.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Week\"                        xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The week of the session. A two-digit number from 01 to 53. Each week starts on Sunday.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Day\"                         xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The day of the month. A two-digit number from 01 to 31.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Hour\"                        xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='A two-digit hour of the day ranging from 00-23 in the timezone configured for the account. This value is also corrected for daylight savings time.' other:dimension=\"True\" />" +
    		"    <attr  name=\"EventCategory\"               xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc='The category of the event.' other:dimension=\"True\" other:defaultdimension=\"True\" />" +
    		"    <attr  name=\"EventAction\"                 xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc='The action of the event.' other:dimension=\"True\" />" +
    		"    <attr  name=\"EventLabel\"                  xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc='The label of the event.' other:dimension=\"True\"  />        <attr  name=\"TotalEvents\"                 xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total number of events for the profile, across all categories.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"UniqueEvents\"                xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total number of unique events for the profile, across all categories.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"EventValue\"                  xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total value of events for the profile.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"SessionsWithEvent\"           xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total number of sessions with events.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AvgEventValue\"               xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average value of an event.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"EventsPerSessionWithEvent\"   xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average number of events per session with event.' other:dimension=\"False\" other:defaultmetric=\"True\" />        <attr  name=\"StartDate\"               xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"Start date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"EndDate\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"End date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />                                            <!-- Pseudo Column definitions -->" +
    		"      <input name=\"Rows@Next\"           desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"    <input name=\"Segments\"            desc=\"Segments the data returned for your request.  Either a SegmentId or a custom segment.\" />" +
    		"    <input name=\"Dimensions\"          desc=\"A comma-separated list of dimensions to retrieve. Set to empty string to retrieve no dimensions.\" />" +
    		"  </rsb:info>  <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Reporting\" />" +
    		"    <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsReportingList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" output=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>  </rsb:script>");
        // Goal-completion Reporting table with seven dimensions, the six date parts plus
        // GoalCompletionLocation, which is the only default dimension. Its seven metrics are all
        // default metrics and cover starts, completions, total value, value per session,
        // conversion rate, abandons and abandon rate. Counts such as GoalStartsAll,
        // GoalCompletionsAll and GoalAbandonsAll are typed integer and the rates and per-session
        // value are typed double; GoalValueAll is typed integer here, as in ADSENSE.RSD. The four
        // internal columns and the Rows@Next and Segments inputs follow the common Reporting tail.
        _catalog.put("GOALCOMPLETIONS.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"GoalCompletions\" " +
    		"   desc=\"Retrieves Goal Completion data.\">" +
    		"       <!-- Column definitions -->" +
    		"        <attr  name=\"Date\"                    xs:type=\"date\"    readonly=\"true\"    required=\"false\"  desc='The date of the session formatted as YYYYMMDD.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Year\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The year of the session. A four-digit year from 2005 to the current year.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Month\"                   xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The month of the session. An integer from 01 to 12.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Week\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The week of the session. A number from 01 to 53. Each week starts on Sunday.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Day\"                     xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The day of the month. A number from 01 to 31.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Hour\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='An hour of the day ranging from 00-23 in the timezone configured for the account. This value is also corrected for daylight savings time.' other:dimension=\"True\" />" +
    		"    <attr  name=\"GoalCompletionLocation\"  xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The page path or screen name that matched any destination-type goal completion.' other:dimension=\"True\" other:defaultdimension=\"True\" />        <attr  name=\"GoalStartsAll\"           xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The total number of starts for all goals defined for your profile.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"GoalCompletionsAll\"      xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The total number of completions for all goals defined for your profile.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"GoalValueAll\"            xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The total numeric value for all goals defined for your profile.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"GoalValuePerSession\"     xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The average goal value of a session on your property.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"GoalConversionRateAll\"   xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The percentage of sessions that resulted in a conversion to at least one of your goals.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"GoalAbandonsAll\"         xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The overall number of times users started goals without actually completing them.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"GoalAbandonRateAll\"      xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The rate at which goals were abandoned.' other:dimension=\"False\" other:defaultmetric=\"True\" />        <attr  name=\"StartDate\"               xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"Start date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"EndDate\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"End date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Dimensions\"              xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of dimensions to retrieve in addition to the columns defined in the schema. Set to empty string to retrieve no dimensions.\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Metrics\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of metrics to retrieve in addition to the columns defined in the schema.\" other:internalcolumn=\"true\" />                  <!-- Pseudo Column definitions -->" +
    		"      <input name=\"Rows@Next\"           desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"    <input name=\"Segments\"            desc=\"Segments the data returned for your request.  Either a SegmentId or a custom segment.\" />" +
    		"  </rsb:info>  <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Reporting\" />" +
    		"    <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsReportingList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" output=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>  </rsb:script>");
        // Management-service listing of profiles shaped like ACCOUNTS.RSD: Id is the key column,
        // every other column is read-only with required="false", and Rows@Next is the only input.
        // AccountId and WebPropertyId tie each row to the account and web property listed by the
        // other Management tables, ParentLink and ChildLink carry the related links, and
        // eCommerceTracking is the one boolean-typed column anywhere in this catalog. The GET body
        // sets operation googleanalyticsProfilesList before the call and pushes the gaout items;
        // POST, MERGE and DELETE each throw code 500 with "Not implemented", so no write method
        // does any work at the script level.
        _catalog.put("PROFILES.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"Profiles\" " +
    		"   desc=\"Lists all Profiles to which the user has access.\">" +
    		"        <!-- Column definitions -->" +
    		"    <attr  name=\"Id\"                           xs:type=\"string\"    readonly=\"true\"    key=\"true\"        desc=\"Profile Id.\" />" +
    		"    <attr  name=\"Kind\"                         xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Resource type for Analytics profile.\" />" +
    		"    <attr  name=\"SelfLink\"                     xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Link for this profile.\" />" +
    		"    <attr  name=\"AccountId\"                    xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Account Id to which this profile belongs.\" />" +
    		"    <attr  name=\"WebPropertyId\"                xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Web property Id of the form UA-XXXXX-YY to which this profile belongs.\" />" +
    		"    <attr  name=\"InternalWebPropertyId\"        xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Internal Id for the Web property to which this profile belongs.\" />" +
    		"    <attr  name=\"Name\"                         xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Name of this profile.\" />" +
    		"    <attr  name=\"Currency\"                     xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"The currency type associated with this profile.\" />" +
    		"    <attr  name=\"Timezone\"                     xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Time zone for which this profile has been configured.\" />" +
    		"    <attr  name=\"WebsiteURL\"                   xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Website URL for this profile.\" />" +
    		"    <attr  name=\"DefaultPage\"                  xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Default page for this profile.\" />" +
    		"    <attr  name=\"ExcludeQueryParameters\"       xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"The query parameters that are excluded from this profile.\" />" +
    		"    <attr  name=\"SiteSearchQueryParameters\"    xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"The site search query parameters for this profile.\" />" +
    		"    <attr  name=\"SiteSearchCategoryParameters\" xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Site search category parameters for this profile.\" />" +
    		"    <attr  name=\"Type\"                         xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Profile type.\" />" +
    		"    <attr  name=\"Permissions\"                  xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"All the permissions that the user has for this profile. These include any implied permissions.\" />" +
    		"    <attr  name=\"Created\"                      xs:type=\"datetime\"  readonly=\"true\"    required=\"false\"  desc=\"Time this profile was created.\" />" +
    		"    <attr  name=\"Updated\"                      xs:type=\"datetime\"  readonly=\"true\"    required=\"false\"  desc=\"Time this profile was last modified.\" />" +
    		"    <attr  name=\"eCommerceTracking\"            xs:type=\"boolean\"   readonly=\"true\"    required=\"false\"  desc=\"Indicates whether e-commerce tracking is enabled for this profile.\" />" +
    		"    <attr  name=\"ParentLink\"                   xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Parent link for this profile. Points to the Web property to which this profile belongs.\" />" +
    		"    <attr  name=\"ChildLink\"                    xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Child link for this profile. Points to the list of goals for this profile.\" />" +
    		"    <!-- Pseudo Column definitions -->" +
    		"    <input name=\"Rows@Next\"                 desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"  </rsb:info>    <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Management\" />    <!-- Operation definitions -->" +
    		"  <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsProfilesList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" out=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>    <rsb:script method=\"POST\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>    <rsb:script method=\"MERGE\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>    <rsb:script method=\"DELETE\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>  </rsb:script>");
        // Management-service listing of segments. Besides the Id key it has a separate SegmentID
        // column, which its description ties to the segment parameter, and a Type column whose
        // description gives BUILT_IN and CUSTOM as values; Definition holds the segment's
        // definition text. A value from this table is what the Segments input of the Reporting
        // tables calls a SegmentId. The GET body sets operation googleanalyticsSegmentsList and
        // pushes the gaout items from googleanalyticsadoGetAnalyticsData; POST, MERGE and DELETE
        // throw code 500 exactly as in the other Management tables.
        _catalog.put("SEGMENTS.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"Segments\" " +
    		"   desc=\"Lists all Segments to which the user has access.\">" +
    		"        <!-- Column definitions -->" +
    		"    <attr  name=\"Id\"                        xs:type=\"string\"    readonly=\"true\"    key=\"true\"         desc=\"Segment Id.\" />" +
    		"    <attr  name=\"Kind\"                      xs:type=\"string\"    readonly=\"true\"    required=\"false\"   desc=\"Resource type for Analytics segment.\" />" +
    		"    <attr  name=\"SelfLink\"                  xs:type=\"string\"    readonly=\"true\"    required=\"false\"   desc=\"Link for this segment.\" />" +
    		"    <attr  name=\"SegmentID\"                 xs:type=\"string\"    readonly=\"true\"    required=\"false\"   desc=\"Segment Id. Can be used with the segment parameter in Data Feed.\" />" +
    		"    <attr  name=\"Name\"                      xs:type=\"string\"    readonly=\"true\"    required=\"false\"   desc=\"Segment name.\" />" +
    		"    <attr  name=\"Definition\"                xs:type=\"string\"    readonly=\"true\"    required=\"false\"   desc=\"Segment definition.\" />" +
    		"    <attr  name=\"Type\"                      xs:type=\"string\"    readonly=\"true\"    required=\"false\"   desc=\"Type for a segment. Possible values are BUILT_IN or CUSTOM.\" />" +
    		"    <attr  name=\"Created\"                   xs:type=\"datetime\"  readonly=\"true\"    required=\"false\"   desc=\"Time the segment was created.\" />" +
    		"    <attr  name=\"Updated\"                   xs:type=\"datetime\"  readonly=\"true\"    required=\"false\"   desc=\"Time the segment was last modified.\" />" +
    		"    <!-- Pseudo Column definitions -->" +
    		"    <input name=\"Rows@Next\"                 desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"  </rsb:info>    <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Management\" />  <!-- Operation definitions -->" +
    		"  <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsSegmentsList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" output=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>    <rsb:script method=\"POST\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>    <rsb:script method=\"MERGE\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>    <rsb:script method=\"DELETE\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>  </rsb:script>");
        // Site-content Reporting table: PagePath is the default dimension among eleven, and all
        // ten metrics from PageViews to ExitRate carry other:defaultmetric. Some descriptions
        // point at columns of other scripts, for example PageValue at TransactionRevenue and
        // GoalValueAll in the Ecommerce table and Entrances at LandingPagePath, so renaming those
        // columns elsewhere leaves these texts referring to old names. Counts such as PageViews,
        // Entrances and Exits are typed integer; averages and rates such as AvgTimeOnPage and
        // EntranceRate are typed double. The tail with StartDate, EndDate, Dimensions, Metrics,
        // the two inputs and the GET body matches the common Reporting pattern.
        _catalog.put("SITECONTENT.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"SiteContent\" " +
    		"   desc=\"Retrieves internal Site Content data.\">" +
    		"        <!-- Column definitions -->" +
    		"        <attr  name=\"Date\"                    xs:type=\"date\"    readonly=\"true\"    required=\"false\"  desc='The date of the session formatted as YYYYMMDD.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Year\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The year of the session. A four-digit year from 2005 to the current year.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Month\"                   xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The month of the session. An integer from 01 to 12.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Week\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The week of the session. A number from 01 to 53. Each week starts on Sunday.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Day\"                     xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The day of the month. A number from 01 to 31.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Hour\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='An hour of the day ranging from 00-23 in the timezone configured for the account. This value is also corrected for daylight savings time.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Country\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The country of users, derived from IP addresses.' other:dimension=\"True\" />" +
    		"    <attr  name=\"City\"                    xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The cities of property users, derived from IP addresses.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Browser\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The names of browsers used by users to your website. For example, Internet Explorer or Firefox.' other:dimension=\"True\" />" +
    		"    <attr  name=\"PagePath\"                xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='A page on your website specified by path and/or query parameters. Use in conjunction with host name to get the full URL of the page.' other:dimension=\"True\" other:defaultdimension=\"True\" />" +
    		"    <attr  name=\"PageTitle\"               xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc='The title of a page. Keep in mind that multiple pages might have the same PageTitle.' other:dimension=\"True\" />        <attr  name=\"PageViews\"               xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total number of page views for your property.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"UniquePageviews\"         xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The number of different (unique) pages within a session. This takes into both the PagePath and PageTitle to determine uniqueness.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AvgTimeOnPage\"           xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average amount of time users spent viewing this page or a set of pages.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"Entrances\"               xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The number of entrances to your property, measured as the first page view in a session. Typically used with LandingPagePath.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"BounceRate\"              xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc='The percentage of single-page sessions.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"EntranceRate\"            xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The percentage of page views in which this page was the entrance.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"Exits\"                   xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The number of exits from your property.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"PageValue\"               xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average value of this page or set of pages. Page Value is the sum of TransactionRevenue and GoalValueAll, columns in the Ecommerce table, divided by UniquePageviews (for the page or set of pages).' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"TimeOnPage\"              xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='How long a user spent on a particular page in seconds. Calculated by subtracting the initial view time for a particular page from the initial view time for a subsequent page. Thus, this metric does not apply to exit pages for your property.' other:dimension=\"False\" other:defaultmetric=\"True\" />         <attr  name=\"ExitRate\"                xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The percentage of exits from your property that occurred out of the total page views.' other:dimension=\"False\" other:defaultmetric=\"True\" />        <attr  name=\"StartDate\"               xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc=\"Start date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"EndDate\"                 xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc=\"End date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Dimensions\"              xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of dimensions to retrieve in addition to the columns defined in the schema. Set to empty string to retrieve no dimensions.\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Metrics\"                 xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of metrics to retrieve in addition to the columns defined in the schema.\" other:internalcolumn=\"true\" />                              <!-- Pseudo Column definitions -->" +
    		"      <input name=\"Rows@Next\"           desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"    <input name=\"Segments\"            desc=\"Segments the data returned for your request.  Either a SegmentId or a custom segment.\" />" +
    		"  </rsb:info>  <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Reporting\" />" +
    		"    <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsReportingList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" output=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>  </rsb:script>");
        // Site-search Reporting table with nine dimensions, the six date parts plus SearchKeyword,
        // SearchCategory and SearchStartPage, with SearchKeyword as the default. Of its thirteen
        // metrics, SearchExitRate, SearchRefinements, AvgSearchDuration and SearchDepth carry no
        // defaultmetric flag and the other nine do. SearchDepth is typed integer while
        // AvgSearchDepth is double, and SearchSessions, SearchUniques, SearchResultViews and
        // SearchExits are integer counts. The internal columns, the Rows@Next and Segments inputs
        // and the GET body using googleanalyticsReportingList follow the common Reporting tail.
        _catalog.put("SITESEARCH.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"SiteSearch\" " +
    		"   desc=\"Retrieves internal Site Search data.\">" +
    		"        <!-- Column definitions -->" +
    		"        <attr  name=\"Date\"                       xs:type=\"date\"    readonly=\"true\"    required=\"false\"  desc='The date of the session formatted as YYYYMMDD.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Year\"                       xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The year of the session. A four-digit year from 2005 to the current year.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Month\"                      xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The month of the session. An integer from 01 to 12.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Week\"                       xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The week of the session. A number from 01 to 53. Each week starts on Sunday.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Day\"                        xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The day of the month. A number from 01 to 31.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Hour\"                       xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='An hour of the day ranging from 00-23 in the timezone configured for the account. This value is also corrected for daylight savings time.' other:dimension=\"True\" />" +
    		"    <attr  name=\"SearchKeyword\"              xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc='Search terms used by users within your property.' other:dimension=\"True\" other:defaultdimension=\"True\" />" +
    		"    <attr  name=\"SearchCategory\"             xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc='The categories used for the internal search if you have this enabled for your profile. For example, product categories, such as electronics, furniture, or clothing.' other:dimension=\"True\" />" +
    		"    <attr  name=\"SearchStartPage\"            xs:type=\"string\"   readonly=\"true\"    required=\"false\"  desc='A page where the user initiated an internal search on your property.' other:dimension=\"True\" />        <attr  name=\"SearchSessions\"             xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total number of sessions that included an internal search.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"PercentSessionsWithSearch\"  xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The percentage of sessions with search.' other:dimension=\"False\" other:defaultmetric=\"True\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"SearchUniques\"              xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total number of unique keywords from internal searches within a session.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"SearchResultViews\"          xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The number of times a search result page was viewed after performing a search.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AvgSearchResultViews\"       xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average number of times people viewed a search results page after performing a search.' other:dimension=\"False\" other:defaultmetric=\"True\" />         <attr  name=\"SearchExits\"                xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The number of exits on your site that occurred following a search result from your internal search feature.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"SearchExitRate\"             xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The percentage of searches that resulted in an immediate exit from your property.' other:dimension=\"False\" />" +
    		"    <attr  name=\"SearchRefinements\"          xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total number of times a refinement (transition) occurs between internal search keywords within a session.' other:dimension=\"False\" />" +
    		"    <attr  name=\"PercentSearchRefinements\"   xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The percentage of number of times a refinement (i.e., transition) occurs between internal search keywords within a session.' other:dimension=\"False\" other:defaultmetric=\"True\"  />" +
    		"    <attr  name=\"SearchDuration\"             xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The session duration on your property where a use of your internal search feature occurred.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AvgSearchDuration\"          xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average amount of time people spent on your property after searching.' other:dimension=\"False\" />" +
    		"    <attr  name=\"SearchDepth\"                xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The average number of subsequent page views made on your property after a use of your internal search feature.' other:dimension=\"False\" />" +
    		"    <attr  name=\"AvgSearchDepth\"             xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average number of pages people viewed after performing a search on your property.' other:dimension=\"False\" other:defaultmetric=\"True\"/>        <attr  name=\"StartDate\"                  xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"Start date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"EndDate\"                    xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"End date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Dimensions\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of dimensions to retrieve in addition to the columns defined in the schema. Set to empty string to retrieve no dimensions.\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Metrics\"                    xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of metrics to retrieve in addition to the columns defined in the schema.\" other:internalcolumn=\"true\" />                                  <!-- Pseudo Column definitions -->" +
    		"      <input name=\"Rows@Next\"           desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"    <input name=\"Segments\"            desc=\"Segments the data returned for your request.  Either a SegmentId or a custom segment.\" />" +
    		"  </rsb:info>  <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Reporting\" />" +
    		"    <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsReportingList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" output=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>  </rsb:script>");
        // Site-speed Reporting table: Browser is the default dimension among twelve, and only the
        // six averaged timings from AvgPageLoadTime to AvgPageDownloadTime are default metrics;
        // the thirteen metrics after them are not. The Avg columns are typed double and described
        // in seconds, while the others are integer and described as milliseconds or sample counts.
        // DomContentLoadedTime switches its desc to escaped double quotes because its text
        // contains an apostrophe, which would end a single-quoted value. The whole script is one
        // compile-time constant string, and Java limits such a constant to 65535 bytes of modified
        // UTF-8.
        _catalog.put("SITESPEED.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"SiteSpeed\" " +
    		"   desc=\"Retrieves internal Site Speed data.\">" +
    		"        <!-- Column definitions -->" +
    		"        <attr  name=\"Date\"                    xs:type=\"date\"    readonly=\"true\"    required=\"false\"  desc='The date of the session formatted as YYYYMMDD.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Year\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The year of the session. A four-digit year from 2005 to the current year.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Month\"                   xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The month of the session. An integer from 01 to 12.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Week\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The week of the session. A number from 01 to 53. Each week starts on Sunday.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Day\"                     xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The day of the month. A number from 01 to 31.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Hour\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='An hour of the day ranging from 00-23 in the timezone configured for the account. This value is also corrected for daylight savings time.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Country\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The country of users, derived from IP addresses.' other:dimension=\"True\" />" +
    		"    <attr  name=\"City\"                    xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The cities of property users, derived from IP addresses.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Browser\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The names of browsers used by users to your website. For example, Internet Explorer or Firefox.' other:dimension=\"True\" other:defaultdimension=\"True\" />" +
    		"    <attr  name=\"DeviceCategory\"          xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The type of device: desktop, tablet, or mobile.' other:dimension=\"True\" />" +
    		"    <attr  name=\"PagePath\"                xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='A page on your website specified by path and/or query parameters. Use in conjunction with host name to get the full URL of the page.' other:dimension=\"True\" />" +
    		"    <attr  name=\"PageTitle\"               xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The title of a page. Keep in mind that multiple pages might have the same PageTitle.' other:dimension=\"True\" />        <attr  name=\"AvgPageLoadTime\"         xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average amount of time in seconds it takes for pages from the sample set to load, from initiation of the page view (e.g., a click on a page link) to load completion in the browser.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AvgRedirectionTime\"      xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average amount of time in seconds spent in redirects before fetching this page. If there are no redirects, the value for this metric is expected to be 0.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AvgDomainLookupTime\"     xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average amount of time in seconds spent in DNS lookup for this page.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AvgServerConnectionTime\" xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average amount of time in seconds spent in establishing the TCP connection for this page.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AvgServerResponseTime\"   xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average amount of time in seconds your server takes to respond to a user request, including the network time from the location of the user to your server.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AvgPageDownloadTime\"     xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average amount of time in seconds to download this page.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"PageLoadTime\"            xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The amount of time (in milliseconds) it takes for pages from the sample set to load from initiation of the page view (e.g., a click on a page link) to load completion in the browser.' other:dimension=\"False\" />" +
    		"    <attr  name=\"PageLoadSample\"          xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The sample set, or count of page views used to calculate the average page load time.' other:dimension=\"False\" />" +
    		"    <attr  name=\"DomainLookupTime\"        xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total amount of time (in milliseconds) spent in DNS lookup for this page among all samples.' other:dimension=\"False\" />" +
    		"    <attr  name=\"PageDownloadTime\"        xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total amount of time (in milliseconds) to download this page among all samples.' other:dimension=\"False\" />" +
    		"    <attr  name=\"RedirectionTime\"         xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total amount of time (in milliseconds) spent in redirects before fetching this page among all samples. If there are no redirects, the value for this metric is expected to be 0.' other:dimension=\"False\" />" +
    		"    <attr  name=\"ServerConnectionTime\"    xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total amount of time (in milliseconds) spent in establishing the TCP connection for this page among all samples.' other:dimension=\"False\" />" +
    		"    <attr  name=\"ServerResponseTime\"      xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The total amount of time (in milliseconds) your server takes to respond to a user request among all samples, including the network time from the location of the user to your server.' other:dimension=\"False\" />" +
    		"    <attr  name=\"SpeedMetricsSample\"      xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The sample set, or count, of page views used to calculate the averages for site speed metrics. This metric is used in all site speed average calculations.' other:dimension=\"False\" />" +
    		"    <attr  name=\"DomInteractiveTime\"      xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The time the browser takes (in milliseconds) to parse the document (DOMInteractive), including the network time from the location of the user to your server. At this time, the user can interact with the Document Object Model even though it is not fully loaded.' other:dimension=\"False\" />" +
    		"    <attr  name=\"DomContentLoadedTime\"    xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc=\"The time the browser takes (in milliseconds) to parse the document and execute deferred and parser-inserted scripts (DOMContentLoaded), including the network time from the location of the user to your server. Parsing of the document is finished and the Document Object Model is ready, but referenced style sheets, images, and subframes may not be finished loading. This event is often the starting point for JavaScript framework execution; e.g., JQuery's onready() callback.\" other:dimension=\"False\" />" +
    		"    <attr  name=\"DomLatencyMetricsSample\" xs:type=\"integer\"  readonly=\"true\"    required=\"false\"  desc='The sample set, or count, of page views used to calculate the averages for site speed DOM metrics. This metric is used in the AvgDomContentLoadedTime and AvgDomInteractiveTime calculations.' other:dimension=\"False\" />" +
    		"    <attr  name=\"AvgDomInteractiveTime\"   xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average time in seconds, including the network time from the location of the user to your server, that it takes the browser to parse the document and execute deferred and parser-inserted scripts.' other:dimension=\"False\" />" +
    		"    <attr  name=\"AvgDomContentLoadedTime\" xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='The average time in seconds it takes the browser to parse the document.' other:dimension=\"False\" />        <attr  name=\"StartDate\"               xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"Start date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"EndDate\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"End date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Dimensions\"              xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of dimensions to retrieve in addition to the columns defined in the schema. Set to empty string to retrieve no dimensions.\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Metrics\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of metrics to retrieve in addition to the columns defined in the schema.\" other:internalcolumn=\"true\" />               <!-- Pseudo Column definitions -->" +
    		"      <input name=\"Rows@Next\"           desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"    <input name=\"Segments\"            desc=\"Segments the data returned for your request.  Either a SegmentId or a custom segment.\" />" +
    		"  </rsb:info>  <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Reporting\" />" +
    		"    <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsReportingList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" output=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>  </rsb:script>");
        // System script with no columns and no per-method bodies: its info block holds only a
        // title and a description, and the body calls googleanalyticsadoTestConnection with
        // out="toout" and no rsb:push step. Like SYS_DISCONNECT.RSD and the four .RSB scripts it
        // declares the rsb namespace without the trailing slash used by the table scripts; XML
        // compares namespace names as exact strings, so a namespace-aware parser treats the two
        // forms as different namespaces. The "\t" escape places a tab before the closing tag.
        _catalog.put("SYS_CONNECT.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
    		"  <rsb:info title=\"sys_connect\" description=\"This is a system table that allows you to test a connection.\">" +
    		"  </rsb:info>" +
    		"  <rsb:call op=\"googleanalyticsadoTestConnection\" out=\"toout\" />" +
    		"    \t</rsb:script>");
        // Sets connectionid on the globalin item to the bracketed value
        // [_connection._userconnection], then passes globalin as the input of
        // googleanalyticsCloseHttpConnection and pushes what it returns. The set step comes first
        // so the id is already on globalin when the call reads it. This is the only rsb:call in
        // the catalog whose op name lacks the ado part that every other call uses, so it cannot be
        // written by copying the op of a neighbouring script. The whole text is self-contained and
        // does not rely on any other script in the map.
        _catalog.put("SYS_DISCONNECT.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
    		"  <rsb:info title=\"Sys_Disconnect\" description=\"This is a system table that allows you to disconnect a connection.\">" +
    		"  </rsb:info>" +
    		"  " +
    		"  <rsb:set attr=globalin.connectionid" +
    		"         value=\"[_connection._userconnection]\"/>" +
    		"  <rsb:call op=\"googleanalyticsCloseHttpConnection\" in=globalin>" +
    		"    <rsb:push />" +
    		"  </rsb:call>" +
    		"</rsb:script>");
        // Traffic Reporting table with the widest dimension set here: nineteen dimensions, from
        // the date parts through ChannelGrouping, Source, Medium, UserType, LandingPagePath,
        // Campaign and SocialNetwork. Source and Medium are both flagged as default dimensions,
        // the only script with two, and Campaign is not a default here as it is in ADSENSE.RSD and
        // ADWORDS.RSD. Of its twelve metrics, RevenuePerTransaction and
        // TransactionRevenuePerSession carry no defaultmetric flag and the other ten do. The tail
        // with the four internal columns, the two inputs and the GET body matches the common
        // Reporting pattern.
        _catalog.put("TRAFFIC.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"Traffic\" " +
    		"   desc=\"Retrieves all Traffic data.\">" +
    		"        <!-- Column definitions -->" +
    		"        <attr  name=\"Date\"                    xs:type=\"date\"    readonly=\"true\"    required=\"false\"  desc='The date of the session formatted as YYYYMMDD.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Year\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The year of the session. A four-digit year from 2005 to the current year.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Month\"                   xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The month of the session. An integer from 01 to 12.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Week\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The week of the session. A number from 01 to 53. Each week starts on Sunday.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Day\"                     xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The day of the month. A number from 01 to 31.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Hour\"                    xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='An hour of the day ranging from 00-23 in the timezone configured for the account. This value is also corrected for daylight savings time.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Language\"                xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The language provided by the HTTP Request for the browser. Values are given as an ISO-639 code.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Country\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The country of users, derived from IP addresses.' other:dimension=\"True\" />" +
    		"    <attr  name=\"City\"                    xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The cities of property users, derived from IP addresses.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Browser\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The names of browsers used by users to your website. For example, Internet Explorer or Firefox.' other:dimension=\"True\" />" +
    		"    <attr  name=\"OperatingSystem\"         xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The operating system used by your users. For example, Windows, Linux , Macintosh, iPhone, iPod.' other:dimension=\"True\" />" +
    		"    <attr  name=\"DeviceCategory\"          xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The type of device: desktop, tablet, or mobile.' other:dimension=\"True\" />" +
    		"    <attr  name=\"ChannelGrouping\"         xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The channel grouping the data is returned for.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Source\"                  xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The source of referrals to your property' other:dimension=\"True\" other:defaultdimension=\"True\" />" +
    		"    <attr  name=\"Medium\"                  xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The type of referrals to your property.' other:dimension=\"True\" other:defaultdimension=\"True\" />" +
    		"    <attr  name=\"UserType\"                xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='A boolean indicating if a user is new or returning.' other:dimension=\"True\" />" +
    		"    <attr  name=\"LandingPagePath\"         xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='The first page in a user session or landing page.' other:dimension=\"True\" />" +
    		"    <attr  name=\"Campaign\"                xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='When using manual campaign tracking, this value is the value of the utm_campaign campaign tracking parameter. When using AdWords autotagging, this value is the name(s) of the online ad campaign that you use for your property. Otherwise, this value is: not set.' other:dimension=\"True\" />" +
    		"    <attr  name=\"SocialNetwork\"           xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc='Name of the social network. This can be related to the referring social network for traffic sources or to the social network for social data hub activities.' other:dimension=\"True\" />                                              <attr  name=\"Sessions\"                xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='Counts the total number of sessions.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"Users\"                   xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='Total number of users to your property for the requested time period.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"PercentNewSessions\"      xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The percentage of sessions by people who had never visited your property before.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"NewUsers\"                xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The number of users whose visit to your property was marked as a first-time session.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"BounceRate\"              xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The percentage of single-page session.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"PageviewsPerSession\"     xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The average number of pages viewed during a session on your property.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"AvgSessionDuration\"      xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The average duration of user sessions represented in total seconds.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"GoalConversionRateAll\"   xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The percentage of sessions that resulted in a conversion to at least one of your goals.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"Transactions\"            xs:type=\"integer\" readonly=\"true\"    required=\"false\"  desc='The total number of transactions.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"RevenuePerTransaction\"   xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The average revenue for an e-commerce transaction.' other:dimension=\"False\" />" +
    		"    <attr  name=\"TransactionRevenue\"      xs:type=\"double\"  readonly=\"true\"    required=\"false\"  desc='The total sale revenue provided in the transaction, excluding shipping and tax.' other:dimension=\"False\" other:defaultmetric=\"True\" />" +
    		"    <attr  name=\"TransactionRevenuePerSession\"  xs:type=\"double\"   readonly=\"true\"    required=\"false\"  desc='Average transaction revenue for a session on your property.' other:dimension=\"False\" />        <attr  name=\"StartDate\"               xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"Start date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"EndDate\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"End date for fetching Analytics data. Either a date string or a relative date (e.g., today, yesterday, or #daysAgo).\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Dimensions\"              xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of dimensions to retrieve in addition to the columns defined in the schema. Set to empty string to retrieve no dimensions.\" other:internalcolumn=\"true\" />" +
    		"    <attr  name=\"Metrics\"                 xs:type=\"string\"  readonly=\"true\"    required=\"false\"  desc=\"A comma-separated list of metrics to retrieve in addition to the columns defined in the schema.\" other:internalcolumn=\"true\" />        <!-- Pseudo Column definitions -->" +
    		"      <input name=\"Rows@Next\"           desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"    <input name=\"Segments\"            desc=\"Segments the data returned for your request.  Either a SegmentId or a custom segment.\" />" +
    		"  </rsb:info>  <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Reporting\" />" +
    		"    <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsReportingList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" output=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>  </rsb:script>");
        // Management-service listing of web properties, the level between accounts and profiles:
        // AccountId points up to the account, DefaultProfileId and ProfileCount describe its
        // profiles, and ParentLink and ChildLink carry the links to both levels. Id is the key;
        // ProfileCount is the only integer-typed column in any Management table, and
        // IndustryVertical has an empty desc. The GET body sets operation
        // googleanalyticsWebPropertiesList before calling googleanalyticsadoGetAnalyticsData and
        // pushing gaout; POST, MERGE and DELETE throw code 500.
        _catalog.put("WEBPROPERTIES.RSD", 
    		"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" +
    		"  <rsb:info title=\"WebProperties\" " +
    		"   desc=\"Lists Web Properties to which the user has access.\">" +
    		"        <!-- Column definitions -->" +
    		"    <attr  name=\"Id\"                           xs:type=\"string\"    readonly=\"true\"    key=\"true\"        desc=\"Web property Id.\" />" +
    		"    <attr  name=\"Kind\"                         xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Resource type for Analytics web property.\" />" +
    		"    <attr  name=\"SelfLink\"                     xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Link for this web property.\" />" +
    		"    <attr  name=\"AccountId\"                    xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Account Id to which this web property belongs.\" />" +
    		"    <attr  name=\"InternalWebPropertyId\"        xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Internal Id for the web property.\" />" +
    		"    <attr  name=\"DefaultProfileId\"             xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Default view (profile) Id.\" />" +
    		"    <attr  name=\"IndustryVertical\"             xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"\" />" +
    		"    <attr  name=\"Level\"                        xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Level for this web property.\" />" +
    		"    <attr  name=\"Name\"                         xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Name of this web property.\" />" +
    		"    <attr  name=\"ProfileCount\"                 xs:type=\"integer\"   readonly=\"true\"    required=\"false\"  desc=\"View (Profile) count for this web property.\" />" +
    		"    <attr  name=\"WebsiteURL\"                   xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Website URL for this web property.\" />" +
    		"    <attr  name=\"Permissions\"                  xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"All the permissions that the user has for this web property. These include any implied permissions.\" />" +
    		"    <attr  name=\"Created\"                      xs:type=\"datetime\"  readonly=\"true\"    required=\"false\"  desc=\"Time this web property was created.\" />" +
    		"    <attr  name=\"Updated\"                      xs:type=\"datetime\"  readonly=\"true\"    required=\"false\"  desc=\"Time this web property was last modified.\" />" +
    		"    <attr  name=\"ParentLink\"                   xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Parent link for this profile. Points to the Account to which this profile belongs.\" />" +
    		"    <attr  name=\"ChildLink\"                    xs:type=\"string\"    readonly=\"true\"    required=\"false\"  desc=\"Child link for this web property. Points to the list of views (profiles) for this web property.\" />" +
    		"    <!-- Pseudo Column definitions -->" +
    		"    <input name=\"Rows@Next\"                 desc=\"Identifier for the next page of results. Do not set this value manually.\" />" +
    		"  </rsb:info>    <!-- Important table information -->" +
    		"  <rsb:set attr=\"service\" value=\"Management\" />    <!-- Operation definitions -->" +
    		"  <rsb:script method=\"GET\">" +
    		"    <rsb:set attr=\"operation\" value=\"googleanalyticsWebPropertiesList\" />" +
    		"    <rsb:call op=\"googleanalyticsadoGetAnalyticsData\" out=\"gaout\" ignoreprefix=\"ga\">" +
    		"      <rsb:push item=\"gaout\"/>" +
    		"    </rsb:call>" +
    		"  </rsb:script>    <rsb:script method=\"POST\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>    <rsb:script method=\"MERGE\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>    <rsb:script method=\"DELETE\">" +
    		"    <rsb:throw code=500 desc=\"Not implemented\" />" +
    		"  </rsb:script>  </rsb:script>");
        // Procedure script, stored under an .RSB suffix rather than .RSD; the suffix is part of
        // the key, so a caller asks for "CreateCustomSchema.rsb", which getScript upper-cases to
        // this key, while "CreateCustomSchema" alone finds nothing. Its info declares TableName
        // and Metrics as required inputs, Description, OutputFolder and Dimensions as optional,
        // and Success and SchemaFile as outputs. The body itself holds no folder or naming logic:
        // it forwards its inputs to googleanalyticsadoCreateSchema and pushes the result, so the
        // Location default named in the OutputFolder description is not applied by this text.
        _catalog.put("CREATECUSTOMSCHEMA.RSB",
        	 "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
        	 "  <rsb:info title=\"CreateCustomSchema\" description=\"Creates a custom schema file based on the specified Dimensions and Metrics.\">" +
        	 "    <input name=\"TableName\"     desc=\"The name for the new table.\" required='true' />" +
        	 "    <input name=\"Description\"   desc=\"An optional description for the table.\" />" +
        	 "    <input name=\"OutputFolder\"  desc=\"The path to output the new schema file to.  The value for the Location connection string property will be used by default.\" />" +
        	 "    <input name=\"Dimensions\"    desc=\"A comma-separated list of dimensions to include in the schema file.\" />" +
        	 "    <input name=\"Metrics\"       desc=\"A comma-separated list of metrics to include in the schema file.\" required='true' />" +
        	 "    <output name=\"Success\"      desc='Whether or not the schema was created successfully.'/>" +
        	 "    <output name='SchemaFile'   desc='The generated schema file.'/>" +
        	 "  </rsb:info>" +
        	 "  <rsb:call op=\"googleanalyticsadoCreateSchema\">" +
        	 "    <rsb:push />" +
        	 "  </rsb:call>" +
        	 "\t</rsb:script>");
        // Exchanges an authorization code for tokens: it fixes grant_type to CODE and operation to
        // googleanalyticsGetOAuthAccessToken, calls googleanalyticsadoOAuth with result item toout
        // and ignoreprefix ggl, and pushes toout. AuthMode defaults to WEB and lists APP and WEB,
        // ApprovalPrompt defaults to AUTO, AccessType to ONLINE, and Scope to the two analytics
        // scopes; Verifier is described as used only in WEB mode. It shares its operation value
        // with REFRESHOAUTHACCESSTOKEN.RSB, so grant_type is the value set in the body that tells
        // those two requests apart. Outputs are the access token, the refresh token and ExpiresIn.
        _catalog.put("GETOAUTHACCESSTOKEN.RSB",
        	 "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
        	 "  <rsb:info title=\"GetOAuthAccessToken\" description=\"Obtains the OAuth access token to be used for authentication with various Google services.\">" +
        	 "    <input name=\"AuthMode\"       desc=\"The type of authentication mode to use.\" values=\"APP, WEB\" default=\"WEB\" required=\"true\"/>" +
        	 "    <input name=\"Verifier\"       desc=\"The verifier code returned by Google after permission for the app to connect has been granted.  WEB AuthMode only.\" />" +
        	 "    <input name=\"Scope\"          desc=\"The scope of access to Google APIs.  By default, access to all APIs used by this data provider will be specified.\" default=\"https://www.googleapis.com/auth/analytics https://www.googleapis.com/auth/analytics.readonly\" required=\"true\"/>" +
        	 "    <input name=\"CallbackURL\"    desc=\"This field determines where the response is sent. The value of this parameter must exactly match one of the values registered in the APIs Console, including the HTTP or HTTPS schemes, capitalization, and trailing forward slash ('/').\" />" +
        	 "    <input name=\"ApprovalPrompt\" desc=\"This field indicates if the user should be re-prompted for consent. The default is AUTO, so a given user should only see the consent page for a given set of scopes the first time through the sequence. If set to FORCE, then the user sees a consent page even if they have previously given consent to your application for a given set of scopes.\" values=\"AUTO,FORCE\" default=\"AUTO\" required=\"true\"/>" +
        	 "    <input name=\"AccessType\"     desc=\"This field indicates if your application needs to access a Google API when the user is not present at the browser. This parameter defaults to ONLINE. If your application needs to refresh access tokens when the user is not present at the browser, then use OFFLINE. This will result in your application obtaining a refresh token the first time your application exchanges an authorization code for a user.\" Values=\"ONLINE,OFFLINE\" default=\"ONLINE\" required=\"true\" />" +
        	 "    <input name=\"State\"          desc=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to Google authorization server and back. Uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\" />" +
        	 "    <output name=\"OAuthAccessToken\"  desc='The authentication token returned from Google. This can be used in subsequent calls to other operations for this particular service.'/>" +
        	 "    <output name=\"OAuthRefreshToken\" desc='A token that may be used to obtain a new access token.'/>" +
        	 "    <output name=\"ExpiresIn\"         desc='The remaining lifetime on the access token.'/>" +
        	 "      </rsb:info>" +
        	 "  <rsb:set attr=\"grant_type\" value=\"CODE\" />" +
        	 "  <rsb:set attr=\"operation\" value=\"googleanalyticsGetOAuthAccessToken\" />" +
        	 "  <rsb:call op=\"googleanalyticsadoOAuth\" out=\"toout\" ignoreprefix=\"ggl\">" +
        	 "    <rsb:push item=\"toout\" />" +
        	 "  </rsb:call>" +
        	 "\t</rsb:script>");
        // Builds the authorization URL, which in the OAuth code flow comes before
        // GETOAUTHACCESSTOKEN.RSB; the Verifier input of that script is the code returned after
        // the user approves at this URL. It sets response_type to CODE and the operation to
        // googleanalyticsGetUserAuthorizationURL, calls the same googleanalyticsadoOAuth operation
        // with toout and prefix ggl, and pushes toout, whose declared output is URL. Its inputs
        // mirror the access-token script without Verifier; CallbackURL must, by its description,
        // match a registered value exactly, including scheme, case and trailing slash.
        _catalog.put("GETOAUTHAUTHORIZATIONURL.RSB",
        	 "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
        	 "  <rsb:info title=\"GetOAuthAuthorizationURL\" description=\"Obtains the OAuth authorization URL used for authentication with various Google services.\">" +
        	 "      <input name=\"AuthMode\"       desc=\"The type of authentication mode to use.\" values=\"APP,WEB\" default=\"WEB\" required=\"true\"/>" +
        	 "    <input name=\"Scope\"          desc=\"The scope of access to Google APIs.  By default, access to all APIs used by this data provider will be specified.\" default=\"https://www.googleapis.com/auth/analytics https://www.googleapis.com/auth/analytics.readonly\" required=\"true\"/>" +
        	 "    <input name=\"CallbackURL\"    desc=\"This field determines where the response is sent. The value of this parameter must exactly match one of the values registered in the APIs Console, including the HTTP or HTTPS schemes, case, and trailing forward slash ('/').\" />" +
        	 "    <input name=\"ApprovalPrompt\" desc=\"This field indicates if the user should be re-prompted for consent. The default is AUTO, so a given user should only see the consent page for a given set of scopes the first time through the sequence. If the value is FORCE, then the user sees a consent page even if they have previously given consent to your application for a given set of scopes.\" values=\"AUTO,FORCE\" default=\"AUTO\" required=\"true\"/>" +
        	 "    <input name=\"AccessType\"     desc=\"This field indicates if your application needs to access a Google API when the user is not present at the browser. This parameter defaults to ONLINE. If your application needs to refresh access tokens when the user is not present at the browser, then use OFFLINE. This will result in your application obtaining a refresh token the first time your application exchanges an authorization code for a user.\" Values=\"ONLINE,OFFLINE\" default=\"ONLINE\" required=\"true\" />" +
        	 "    <input name=\"State\"          desc=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to the Google authorization server and back. Possible uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\" />" +
        	 "    <output name=\"URL\"           desc='The URL to complete user authentication.'/>" +
        	 "      </rsb:info>" +
        	 "  <rsb:set attr=\"response_type\" value=\"CODE\" />" +
        	 "  <rsb:set attr=\"Operation\" value=\"googleanalyticsGetUserAuthorizationURL\" />" +
        	 "  <rsb:call op=\"googleanalyticsadoOAuth\" out=\"toout\" ignoreprefix=\"ggl\">" +
        	 "    <rsb:push item=\"toout\" />" +
        	 "  </rsb:call>" +
        	 "\t</rsb:script>");
        // Renews an access token: it takes the required OAuthRefreshToken input, sets grant_type
        // to REFRESH and reuses operation googleanalyticsGetOAuthAccessToken with the same
        // googleanalyticsadoOAuth call, toout item and ggl prefix as the code exchange. Its
        // outputs list a new access token, a refresh token and ExpiresIn. All three OAuth scripts
        // route through googleanalyticsadoOAuth, so in their bodies the attributes set before the
        // call (grant_type or response_type, and the operation value) are the only difference in
        // what each request passes along.
        _catalog.put("REFRESHOAUTHACCESSTOKEN.RSB",
        	 "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
        	 "  <rsb:info title=\"RefreshOAuthAccessToken\" description=\"Obtains the OAuth access token to be used for authentication with various Google services.\">" +
        	 "    <input name=\"OAuthRefreshToken\"  desc=\"The refresh token returned from the original authorization code exchange.\" required='true' />" +
        	 "    <output name=\"OAuthAccessToken\"    desc='The authentication token returned from Google. This can be used in subsequent calls to other operations for this particular service.'/>" +
        	 "    <output name=\"OAuthRefreshToken\"    desc='The authentication token returned from Google. This can be used in subsequent calls to other operations for this particular service.'/>" +
        	 "    <output name=\"ExpiresIn\"    desc='The remaining lifetime on the access token.'/>" +
        	 "  </rsb:info>" +
        	 "  <rsb:set attr=\"grant_type\" value=\"REFRESH\" />" +
        	 "  <rsb:set attr=\"Operation\" value=\"googleanalyticsGetOAuthAccessToken\" />" +
        	 "  <rsb:call op=\"googleanalyticsadoOAuth\" out=\"toout\" ignoreprefix=\"ggl\">" +
        	 "    <rsb:push item=\"toout\" />" +
        	 "  </rsb:call>" +
        	 "\t</rsb:script>");
    }

    // Instance members for holding the scripts of a single catalog
    private Hashtable<String, String> scripts;

    /**
     * Private, so instances come only from forCatalog or getDefault, which decide which map each
     * instance reads. Code outside the class therefore cannot create an instance holding a table
     * of its own that it could fill.
     */
    private ScriptCatalog() {
    	// Starts every instance with an empty table so the scripts field is never null. forCatalog
    	// keeps this empty table when the catalog name is unknown; then getScript returns null for
    	// any name and getScriptNames returns a zero-length array instead of throwing.
    	scripts = new Hashtable<String, String>();
    }

    /**
     * Returns the script text for a file name such as "accounts.rsd" or "ACCOUNTS.RSD", or null
     * when the name is null, empty or not in this catalog. The match ignores case only because the
     * name is upper-cased and every stored key is already upper case. Example:
     * getScript("Sys_Connect.rsd") becomes "SYS_CONNECT.RSD" and returns the connection-test
     * script; getScript("accounts") returns null because the ".RSD" suffix is part of the key.
     */
    public String getScript(String name) {
        // Null is the answer for every rejected or unknown name. A Hashtable cannot hold null
        // values, so a null result always means the name was not found, never that a stored script
        // was null.
        String result = null;
        // The null test has to come first: calling toUpperCase on a null name would throw
        // NullPointerException, and so would Hashtable on a null key. An empty name also skips the
        // lookup, since no stored key is empty.
        if (name != null && name.length() > 0) {
            // Folds the requested name onto the upper-case form the keys were written in, for
            // example "segments.rsd" to "SEGMENTS.RSD"; the suffix is kept as given, so it still
            // has to be present.
            String ucName = name.toUpperCase();
            // The check and the get below read the same map, which nothing writes to after class
            // initialization, so the check cannot pass and the get then miss.
            if (scripts.containsKey(ucName)) {
                // Hands back the stored String itself; strings are immutable, so a caller cannot
                // alter the catalog through the returned text.
                result = scripts.get(ucName);
            }
        }

        // Exactly one exit: either the stored text or the null set at the start.
        return result;
    }

    /**
     * True exactly when getScript would return text, so it follows the same rules: case is
     * ignored, the suffix is required, and null or empty names give false. Example: on the default
     * catalog hasScript("traffic.rsd") is true and hasScript("traffic") is false.
     */
    public boolean hasScript(String name) {
        // Delegates to getScript instead of repeating the upper-casing and null checks, so the two
        // methods cannot disagree about which names exist.
        return (getScript(name) != null);
    }

    /**
     * Lists the stored keys as they are kept, so every name is upper case and carries its .RSD or
     * .RSB suffix, for example "PROFILES.RSD" or "CREATECUSTOMSCHEMA.RSB". For the default catalog
     * the array has nineteen entries; for an unknown catalog it has none. Each returned name can
     * be passed straight back to getScript or hasScript.
     */
    public String[] getScriptNames() {
        // Hashtable.keys yields keys in hash-table order, not the order of the puts, so a caller
        // that needs a stable order must sort the array itself.
        Enumeration keys = scripts.keys();
        // Sized from the current entry count; since no code writes to the map after class
        // initialization, the enumeration yields exactly this many keys and the index stays within
        // the array.
        String[] result = new String[scripts.size()];
        // Index of the next free slot in the result array.
        int i = 0;
        // Walks every key once; the loop ends when the enumeration is exhausted, which for an
        // empty catalog is at once, leaving a zero-length array.
        while (keys.hasMoreElements()) {
            // The Enumeration is raw, so each element is cast; every key is a String by the
            // Hashtable's type parameter, so the cast holds.
            result[i++] =  (String) keys.nextElement();
        }

        // A new array is built on each call, so sorting or changing it affects neither the catalog
        // nor later calls.
        return result;
    }

    /**
     * Shortcut for the one catalog the static block fills. Each call returns a new instance, but
     * all of them read the same shared inner map.
     */
    public static ScriptCatalog getDefault() throws CatalogException {
        // Mixed case is fine here; forCatalog upper-cases it to "GOOGLEANALYTICS", the key stored
        // during class initialization.
        return ScriptCatalog.forCatalog("GoogleAnalytics");
    }

    /**
     * Finds a catalog by name, ignoring case, and wraps it in a new instance. An unknown name does
     * not fail: the result reads an empty table, so forCatalog("Other").getScriptNames() has
     * length zero and every getScript call on it returns null. A null name throws
     * NullPointerException at toUpperCase. A caller that needs to know whether the name existed
     * can test getScriptNames().length or hasScript on a script it expects.
     */
    public static ScriptCatalog forCatalog(String catalogName)
		throws CatalogException
	{
        // Upper-case the catalog name passed in because all catalog names
        // have been upcased in static initialization block above
        String ucCatalogName = catalogName.toUpperCase();
        // A new instance on every call; its constructor already gave it an empty table, which
        // stands as the result for an unknown catalog.
        ScriptCatalog result = new ScriptCatalog();
        // Exact-key test on the upper-cased name; with the static data only "GOOGLEANALYTICS"
        // passes.
        if (catalogs.containsKey(ucCatalogName)) {
   			// Points the instance at the shared inner map instead of copying it, so every instance
   			// for this catalog reads the same Hashtable. This sharing holds up because no method
   			// of the class writes to scripts; a method that did would change what all other
   			// instances for the catalog see.
   			result.scripts = catalogs.get(ucCatalogName);
        }

        // Returned whether or not the catalog was found, so callers get an instance in both cases
        // and never a null.
        return result;
    }
}
