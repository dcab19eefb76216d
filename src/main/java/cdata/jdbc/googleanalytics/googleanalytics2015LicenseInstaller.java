package cdata.jdbc.googleanalytics;

import SylaNex.LicenseManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Asks for the details a licence is installed with, then checks them. No key is valid for this
 * product here, so the installation is always refused.
 */
public class googleanalytics2015LicenseInstaller {
  private BufferedReader responses;

  public void setResponseReader(Reader reader) {
    responses = new BufferedReader(reader);
  }

  public void install() throws Exception {
    String name = ask("Name: ");
    ask("Email: ");
    String key = ask("Product key: ");
    System.out.println("Node id: " + LicenseManager.LIC_GETNODEID());
    throw new Exception("The license could not be installed for " + (name == null ? "" : name)
        + ": the product key [" + (key == null ? "" : key) + "] is not valid. " + LicenseManager.NO_LICENSE);
  }

  private String ask(String question) throws IOException {
    System.out.print(question);
    System.out.flush();
    String answer = responses.readLine();
    System.out.println();
    return answer == null ? null : answer.trim();
  }
}
