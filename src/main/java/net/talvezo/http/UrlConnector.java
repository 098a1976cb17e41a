/*
 * Parses a URL once at construction and hands out URLConnection objects for it, either direct or
 * through an HTTP proxy. Each failure is printed and then rethrown. openConnection does not
 * connect, so callers must still configure and connect the returned object.
 */
package net.talvezo.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class UrlConnector
{
  private URL url;

  public UrlConnector(String raw) throws MalformedURLException
  {
    try
    {
      this.url = new URL(raw);
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
      throw e;
    }
  }

  public URLConnection open() throws IOException
  {
    URLConnection conn = null;
    try
    {
      conn = url.openConnection();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }

    return conn;
  }

  public URLConnection openViaProxy(String proxyServer, int port) throws IOException
  {
    URLConnection conn = null;

    try
    {
      // The hostname is resolved when the address is built. A port outside 0 to 65535 throws
      // IllegalArgumentException, which the IOException handler does not catch.
      InetSocketAddress aAddr = new InetSocketAddress(proxyServer, port);
      Proxy proxy = new Proxy(Proxy.Type.HTTP, aAddr);
      conn = url.openConnection(proxy);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }

    return conn;
  }
}
