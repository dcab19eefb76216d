/*
 * Holds the English error texts for a Google Analytics data source and a Japanese translation
 * table keyed by those exact texts. The static format and createError helpers pass the shared
 * INSTANCE, a text and its arguments on to MessageLocalizer. localize returns the Japanese string
 * only when the requested language equals MessageLocalizer.LOCALIZED_LANGUAGE and the table holds
 * that exact English text; otherwise the English text comes back. The table is filled once in the
 * constructor and only read afterwards.
 */
package SylaNex;

import java.util.Hashtable;

public class GoogleAnalyticsMessages implements LocalizedMessages {

  /**
   * Each constant's exact wording is also its key in translations, so changing the English here
   * without the matching put in the constructor makes localize fall back to English for that
   * message.
   */
  public static final String ACCESS_TOKEN_REQUIRED = "An OAuth Access Token must be set to retrieve data from Google Analytics.";
  public static final String TOKEN_RETRIEVAL_FAILED = "The authorization token could not be retrieved.";
  public static final String EMPTY_RESPONSE = "The response from Google Analytics was null or empty.";
  public static final String SERVICE_NULL = "Service is null. Ensure the Service input is set in the schema file.";
  public static final String AUTH_FAILED = "Authentication failed. Reenter your credentials.";
  /**
   * Texts with a {0} marker take one argument; each Japanese counterpart keeps the same {0}
   * marker, so the same argument fits either language.
   */
  public static final String AUTH_FAILED_DETAIL = "Authentication failed: {0}";
  public static final String DATE_PARSE_FAILED = "The date value [{0}] could not be parsed.";
  public static final String CLIENT_CREDENTIALS_REQUIRED = "Both the OAuth Client Id and Client Secret must be specified.";
  public static final String PROFILE_ID_REQUIRED = "You must specify a profile Id to retrieve data from a Google Analytics profile.";
  public static final String START_DATE_MISSING = "No start date specified.";
  public static final String END_DATE_MISSING = "No end date specified.";
  public static final String METRICS_MISSING = "No metrics specified.";
  public static final String OUTPUT_FOLDER_MISSING =
      "An output folder was not specified. If the OutputFolder input is not set, the Location connection property will be used.";
  public static final String TABLE_NAME_EMPTY = "The table name is null or empty.";
  public static final String FILE_WRITE_ERROR = "An error occurred when writing to the file: {0}";
  public static final String PROFILE_NOT_FOUND = "No profiles found for specified profile '{0}'";
  public static final String OPERATION_MISSING = "No operation specified";
  public static final String PAGE_SIZE_INVALID = "The PageSize specified in the connection is not set to a valid integer.";
  public static final String START_DATE_MULTIPLE = "Only one value can be set for StartDate.";
  public static final String END_DATE_MULTIPLE = "Only one value can be set for EndDate.";
  public static final String METRIC_REQUIRED = "At least one metric must be specified in the query.";
  public static final String METRIC_LIMIT_EXCEEDED = "At most ten metrics can be specified in the query.";
  public static final String DIMENSION_LIMIT_EXCEEDED = "At most seven dimensions can be specified in the query.";
  public static final String UNRECOGNIZED_COLUMN = "Unrecognized column {0}.";
  public static final String USE_DEFAULT_METRICS_INVALID = "Value for UseDefaultMetrics connection property is not set to a valid boolean.";
  public static final String USE_DEFAULT_DIMENSIONS_INVALID =
      "Value for UseDefaultDimensions connection property is not set to a valid boolean.";
  public static final String UNKNOWN_OPERATION = "Unknown operation: {0}";
  public static final String DIMENSION_OPERATOR_UNSUPPORTED = "The operator '{0}' is not supported for Dimensions.";
  public static final String METRIC_OPERATOR_UNSUPPORTED = "The operator '{0}' is not supported for Metrics.";
  public static final String WHERE_OPERATOR_UNRECOGNIZED = "Unrecognized operator in WHERE clause: '{0}'.";
  public static final String WHERE_ONLY_EQUALS = "Only 'equals' is supported for [{0}] in the WHERE clause.";
  public static final String SQL_PARSE_FAILED = "The SQL could not be parsed: {0}";
  public static final String CONNECTION_FAILED = "Connection failed: {0}";

  /**
   * Public and not final, so reassigning it changes which instance format and createError hand to
   * MessageLocalizer.
   */
  public static GoogleAnalyticsMessages INSTANCE = new GoogleAnalyticsMessages();

  /**
   * Maps English text to Japanese text; entries are only added in the constructor, and each
   * instance builds its own table.
   */
  private Hashtable<String, String> translations = null;

  /**
   * Protected, so subclasses can add or override entries after calling this constructor.
   */
  protected GoogleAnalyticsMessages() {
    translations = new Hashtable<String, String>();
    translations.put(ACCESS_TOKEN_REQUIRED, "Google Analyticsからデータを取得するには、ユーザーとパスワード、またはOAuthアクセストークンのいずれかを設定する必要があります。");
    translations.put(TOKEN_RETRIEVAL_FAILED, "承認トークンが取得できませんでした。");
    translations.put(EMPTY_RESPONSE, "Google Analyticsからの応答はnullまたはemptyです。");
    translations.put(SERVICE_NULL, "サービスはnullです。Service入力がスキーマファイルに設定されていることを確認してください。");
    translations.put(AUTH_FAILED, "認証に失敗しました。認証情報を再入力してください。");
    translations.put(AUTH_FAILED_DETAIL, "認証に失敗しました：{0}");
    translations.put(DATE_PARSE_FAILED, "日付値[{0}]の解析でエラーがありました。");
    translations.put(CLIENT_CREDENTIALS_REQUIRED, "OAuthClientIdおよびOAuthClientSecretの両方を指定する必要があります。");
    translations.put(PROFILE_ID_REQUIRED, "Google Analyticsプロファイルからデータを取得するには、プロファイルIDを指定する必要があります。");
    translations.put(START_DATE_MISSING, "開始日は指定されていません。");
    translations.put(END_DATE_MISSING, "終了日は指定されていません。");
    translations.put(METRICS_MISSING, "メトリックは指定されていません。");
    translations.put(OUTPUT_FOLDER_MISSING, "出力フォルダを指定する必要があります。OutputFolder入力が設定されていない場合、Location接続プロパティが使用されます。");
    translations.put(TABLE_NAME_EMPTY, "テーブル名はnullまたはemptyです。");
    translations.put(FILE_WRITE_ERROR, "このファイルの書き込み中にエラーが発生しました：{0}");
    translations.put(PROFILE_NOT_FOUND, "指定したプロファイル'{0}'に一致するプロファイルが見つかりませんでした。");
    translations.put(OPERATION_MISSING, "操作は指定されていません。");
    translations.put(PAGE_SIZE_INVALID, "接続に指定されたPageSizeは有効な値ではありません。");
    translations.put(START_DATE_MULTIPLE, "StartDateに1つの値のみが設定できます。");
    translations.put(END_DATE_MULTIPLE, "EndDateに1つの値のみが設定できます。");
    translations.put(METRIC_REQUIRED, "クエリに少なくとも1つのメトリックを指定する必要があります。");
    translations.put(METRIC_LIMIT_EXCEEDED, "クエリに指定できるメトリックの最大数は10つです。");
    translations.put(DIMENSION_LIMIT_EXCEEDED, "クエリに指定できるディメンションの最大数は7つです。");
    translations.put(UNRECOGNIZED_COLUMN, "認識されていない{0}列です。");
    translations.put(USE_DEFAULT_METRICS_INVALID, "UseDefaultMetrics接続プロパティに設定されている値は有効なブール値ではありません。");
    translations.put(USE_DEFAULT_DIMENSIONS_INVALID, "UseDefaultDimensions接続プロパティに設定されている値は有効なブール値ではありません。");
    translations.put(UNKNOWN_OPERATION, "不明な操作：{0}");
    translations.put(DIMENSION_OPERATOR_UNSUPPORTED, "ディメンションは演算子'{0}'をサポートしません。");
    translations.put(METRIC_OPERATOR_UNSUPPORTED, "メトリックは演算子'{0}'をサポートしません。");
    translations.put(WHERE_OPERATOR_UNRECOGNIZED, "WHERE句に認識されていない演算子'{0}'があります。");
    translations.put(WHERE_ONLY_EQUALS, "WHERE句に、[{0}]に対して'equals'のみがサポートされています。");
    translations.put(SQL_PARSE_FAILED, "SQLの解析で内部エラーがありました：{0}");
    translations.put(CONNECTION_FAILED, "接続に失敗しました：{0}");
  }

  /**
   * messageText should be one of the constants above, not text with its arguments already filled
   * in, so a translation can still be found by exact match.
   */
  public static String format(String messageText, Object... paramObjects) {
    return MessageLocalizer.format(INSTANCE, messageText, paramObjects);
  }

  /**
   * Returns the exception rather than throwing it, so callers write throw createError(...); key
   * and message are passed separately to MessageLocalizer.
   */
  public static CatalogException createError(String key, String message, Object... params) {
    return MessageLocalizer.createException(INSTANCE, key, message, params);
  }

  // Returns the translation only for the localized language; otherwise the default text is kept.
  public String localize(String language, String defaultText) {
    // Starting from defaultText means every path that finds no translation returns the English
    // text unchanged.
    String result = defaultText;
    // A null language throws NullPointerException here; any language other than the localized one
    // returns defaultText unchanged.
    if (language.equals(MessageLocalizer.LOCALIZED_LANGUAGE)) {
      // The lookup uses exact string equality. For example, "No start date specified." with the
      // localized language returns "開始日は指定されていません。", while "Connection failed: timeout" does not
      // match the key "Connection failed: {0}" and stays in English.
      final String text = translations.get(defaultText);
      // get returns null when no entry exists, and result then keeps the English text.
      if (text != null) {
        result = text;
      }
    }
    return result;
  }

}
