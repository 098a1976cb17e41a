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

  public UrlConnector(String raw)
  {
    try
    {
      this.url = new URL(raw);
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
  }

  public URLConnection open()
  {
    URLConnection conn = null;
    try
    {
      conn = url.openConnection();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }

    return conn;
  }

  public URLConnection openViaProxy(String proxyServer, int port)
  {
    URLConnection conn = null;

    try
    {
      InetSocketAddress aAddr = new InetSocketAddress(proxyServer, port);
      Proxy proxy = new Proxy(Proxy.Type.HTTP, aAddr);
      conn = url.openConnection(proxy);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }

    return conn;
  }
}
