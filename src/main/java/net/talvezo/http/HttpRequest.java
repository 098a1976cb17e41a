package net.talvezo.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest
{
	/** Last used URL for this object */
    private String lastUrl;
    
    /** Timeout, in milliseconds */
    private int timeout = 8000;
    
    private boolean ignoreErrors = false;
    
    private final String initialBody = "";
    private final int initialCode = 0;
    
    /** Base URL */
    private String baseUrl;
    
    /** Proxy host */
    private String proxyHost;
    
    /** Proxy port */
    private String proxyPort = "8080";
    
    /** Credentials */
    private String username;
    private String password;
    
    /** Verbose */
    private boolean verbose = false;
    
    /** Auth enabled */
    private boolean authEnabled = false;
    
    private String sslProtocol = "SSL";
    
    /** HTTP method */
    private String method = "GET";
    
    /** Map between string (header name) and list of strings (header values) */
    private Map headers = null;
    
    /** Main map of request parameters */
    private Map params;
    
    /** Set of string keys where value are array */
	public Set arrayKeys = new HashSet();
	
	/** Set of string keys where value shouldn't be urlencoded */
	private final Set rawKeys;
	
	/** Charset */
	private String charset = "UTF-8";
	
	private String defaultScheme = "http";
    
    /** 
     * Create new instance of HttpRequest object
     */
    public HttpRequest() {
    	// An insertion-ordered map, so the query lists parameters in the order they were put.
    	this.params = new LinkedHashMap();
    	this.rawKeys = new HashSet();
    }
    
    private void applyHeaders(HttpURLConnection conn)
    {
    	if (this.headers != null) {
	    	// The headers map must map String names to Lists of Strings. addRequestProperty adds
	    	// rather than replaces, so each value in a list is sent under the same name.
	    	for (Iterator i = this.headers.keySet().iterator(); i.hasNext();) {
	    		String name = (String) i.next();
	    		List values = (List) this.headers.get(name);
	    		for (Iterator j = values.iterator(); j.hasNext();) {
	    			String val = (String) j.next();
	    			conn.addRequestProperty(name, val);
	    		}
	    	}
    	}
    }
	
	/**
	 * Execute HTTPS request
	 * @param url The requested URL
	 * @return The response data
	 * @see #execute()
	 */
    private String executeHttps(String url) throws HttpException {
    	StringBuffer output = new StringBuffer("");
        
        HttpsURLConnection conn = null;
        BufferedReader in = null;
        InputStream is = null;
        InputStreamReader isr = null;
        
        String proxy = this.proxyHost;
        String port = this.proxyPort;
        String charset = this.charset;
        String postData = "";
        
        if (this.authEnabled) {
        	// Authenticator.setDefault is JVM-wide, so these credentials apply to every connection
        	// in the process, not just this one.
        	Authenticator.setDefault(
        		new CredentialsAuthenticator(
        			this, this.username, this.password
        		)
        	);
        }
        
        // This parse runs before the try block even for direct connections, so a non-numeric
        // proxyPort fails here and is not wrapped in HttpException.
        int port_int = Integer.parseInt(port);

        try {
	        if (proxy == null) {
	            
	            // direct connection
	        	if (this.method.equals("POST")) {
	        		// POST moves the query into the body only when the URL splits into exactly two
	        		// parts on '?'. With no '?', or with a further '?' in a raw value, the URL is
	        		// kept whole and the body is empty.
	        		String[] splitUrl = url.split("\\?");
	        		if (splitUrl.length == 2) {
	        			url = splitUrl[0];
	        			postData = splitUrl[1];
	        		}
	        	}
	            UrlConnector urlc = new UrlConnector(url);
	            conn = (HttpsURLConnection) urlc.open();
	            conn.setConnectTimeout(this.timeout);
	            // A direct HTTPS connection reads with twice the timeout; the default 8000 ms
	            // gives 16000 ms. All other paths use the timeout as is.
	            conn.setReadTimeout(this.timeout * 2);
	            
	            // Headers must be set before the output stream is opened below, because the
	            // request is committed at that point.
	            this.applyHeaders(conn);
	            
	            if (this.method.equals("POST")) {
	            	conn.setDoOutput(true);
		            PrintWriter pr = new PrintWriter(conn.getOutputStream());
		            pr.print(postData);
		            pr.close();
	            } else
	            	conn.setRequestMethod("GET");
	        } else {
	
	            // through proxy
	        	if (this.method.equals("POST")) {
	        		String[] splitUrl = url.split("\\?");
	        		if (splitUrl.length == 2) {
	        			url = splitUrl[0];
	        			postData = splitUrl[1];
	        		}
	        	}
	            UrlConnector urlc = new UrlConnector(url);
	            conn = (HttpsURLConnection) urlc.openViaProxy(proxy, port_int);
	            conn.setConnectTimeout(this.timeout);
	            conn.setReadTimeout(this.timeout);

	            this.applyHeaders(conn);
	            
	            if (method.equals("POST")) {
	            	conn.setDoOutput(true);
		            PrintWriter pr = new PrintWriter(conn.getOutputStream());
		            pr.print(postData);
		            pr.close();
	            } else
	            	conn.setRequestMethod("GET");
	        }
	        
            is = conn.getInputStream();
            isr = new InputStreamReader(is, charset);
            in = new BufferedReader(isr);
            
            String str;
            
            // readLine drops line terminators, so a multi-line body is returned joined with no
            // separators.
            while ((str = in.readLine()) != null) {
                output.append(str);
            }
        } catch (UnknownHostException e) {
        	throw new HttpException(e);
        } catch (ProtocolException e) {
        	throw new HttpException(e);
        } catch (UnsupportedEncodingException e) {
        	throw new HttpException(e);
        } catch (IOException e) {
        	// collect the server's error body before rethrowing
    		InputStream err = null;
    		BufferedReader errReader = null;
    		InputStreamReader errStreamReader = null;
            try {
            	// The server's error body is appended to output. The method still ends by throwing
            	// HttpException, so that text is not returned.
            	err = conn.getErrorStream();
            	errStreamReader = new InputStreamReader(err, charset);
            	errReader = new BufferedReader(errStreamReader);
                String errLine;
                while ((errLine = errReader.readLine()) != null) {
                    output.append(errLine);
                }
                e.getMessage();
            } catch (UnsupportedEncodingException uee) {
            	uee.printStackTrace();
            } catch (IOException ioe) {
            	ioe.printStackTrace();
            } catch (Exception exe) {
            	exe.printStackTrace();
            } finally {
            	if (errReader != null) {
            		try {
                		errReader.close();
	                } catch (IOException ioe) {
	                	ioe.printStackTrace();
	                }
            	}
            	if (errStreamReader != null) {
            		try {
                		errStreamReader.close();
	                } catch (IOException ioe) {
	                	ioe.printStackTrace();
	                }
            	}
            	if (err != null) {
            		try {
                		err.close();
	                } catch (IOException ioe) {
	                	ioe.printStackTrace();
	                }
            	}
            }
       		throw new HttpException(e);
        } finally {
            // Readers and the stream are closed inner to outer, each in its own try so one failed
            // close doesn't skip the rest.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
            // The connection, if it was opened, is disconnected after the streams are closed, on
            // both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return output.toString();
    }
    
    /**
	 * Execute HTTP request
	 * @param url The requested URL
	 * @return The response data
	 * @see #execute()
	 */
	private String executeHttp(String url) throws HttpException {
    	StringBuffer output = new StringBuffer("");
    	
        HttpURLConnection conn = null;
        BufferedReader in = null;
        InputStream is = null;
        InputStreamReader isr = null;

        String proxy = this.proxyHost;
        String port = this.proxyPort;
        String charset = this.charset;
        String postData = "";
        
        // Authenticator.setDefault is JVM-wide, so these credentials apply to every connection in
        // the process, not just this one.
        if (this.authEnabled) {
        	Authenticator.setDefault(
        		new CredentialsAuthenticator(
        			this, this.username, this.password
        		)
        	);
        }
       
        // This parse runs before the try block even for direct connections, so a non-numeric
        // proxyPort fails here and is not wrapped in HttpException.
        int port_int = Integer.parseInt(port);

        try {
	        if (proxy == null) {
	            
	            // direct connection
	        	if (this.method.equals("POST")) {
	        		String[] splitUrl = url.split("\\?");
	        		if (splitUrl.length == 2) {
	        			url = splitUrl[0];
	        			postData = splitUrl[1];
	        		}
	        	}
	            UrlConnector urlc = new UrlConnector(url);
	            conn = (HttpURLConnection) urlc.open();
	            conn.setConnectTimeout(this.timeout);
	            conn.setReadTimeout(this.timeout);
	            this.applyHeaders(conn);
	            if (this.method.equals("POST")) {
	            	conn.setDoOutput(true);
		            PrintWriter pr = new PrintWriter(conn.getOutputStream());
		            pr.print(postData);
		            pr.close();
	            } else
	            	conn.setRequestMethod("GET");
	        } else {
	
	            // through proxy
	        	if (this.method.equals("POST")) {
	        		String[] splitUrl = url.split("\\?");
	        		if (splitUrl.length == 2) {
	        			url = splitUrl[0];
	        			postData = splitUrl[1];
	        		}
	        	}
	            UrlConnector urlc = new UrlConnector(url);
	            conn = (HttpURLConnection) urlc.openViaProxy(proxy, port_int);
	            conn.setConnectTimeout(this.timeout);
	            conn.setReadTimeout(this.timeout);
	            this.applyHeaders(conn);
	            if (this.method.equals("POST")) {
	            	conn.setDoOutput(true);
		            PrintWriter pr = new PrintWriter(conn.getOutputStream());
		            pr.print(postData);
		            pr.close();
	            } else
	            	conn.setRequestMethod("GET");
	        }
	        
        	is = conn.getInputStream();
            isr = new InputStreamReader(is, charset);
            in = new BufferedReader(isr);
            
            String str;
            
            // readLine drops line terminators, so a multi-line body is returned joined with no
            // separators.
            while ((str = in.readLine()) != null) {
                output.append(str);
            }
        } catch (ProtocolException e) {
        	throw new HttpException(e);
        } catch (UnsupportedEncodingException e) {
        	throw new HttpException(e);
        } catch (IOException e) {
        	// collect the server's error body before rethrowing
    		InputStream err = null;
    		BufferedReader errReader = null;
    		InputStreamReader errStreamReader = null;
            try {
            	err = conn != null ? conn.getErrorStream() : null;
            	// getErrorStream gives null when the server sent no error body, and there is no
            	// connection when opening it failed; then nothing is appended before the HttpException.
            	if (err != null) {
	            	errStreamReader = new InputStreamReader(err, charset);
	            	errReader = new BufferedReader(errStreamReader);
	                String errLine;
	                while ((errLine = errReader.readLine()) != null) {
	                    output.append(errLine);
	                }
	                e.getMessage();
            	}
            } catch (UnsupportedEncodingException uee) {
            	uee.printStackTrace();
            } catch (IOException ioe) {
            	ioe.printStackTrace();
            } finally {
            	if (errReader != null) {
            		try {
                		errReader.close();
	                } catch (IOException ioe) {
	                	ioe.printStackTrace();
	                }
            	}
            	if (errStreamReader != null) {
            		try {
                		errStreamReader.close();
	                } catch (IOException ioe) {
	                	ioe.printStackTrace();
	                }
            	}
            	if (err != null) {
            		try {
                		err.close();
	                } catch (IOException ioe) {
	                	ioe.printStackTrace();
	                }
            	}
            }
       		throw new HttpException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
            // The connection, if it was opened, is disconnected after the streams are closed, on
            // both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return output.toString();
    }
	
	/**
	 * @return The URL built by the last call to execute()
	 */
	public String getLastUrl() {
		return this.lastUrl;
	}
    
    /**
     * Set connection timeout
     * 
     * @param ms
     */
    public void setTimeout(int ms) {
    	this.timeout = ms;
    }
    
    /**
     * Set HTTP request method; "POST" sends the query string as the request body, anything else is sent as GET
     * @param method
     */
    public void setMethod(String method) {
    	// The comparison with "POST" is case-sensitive, so "post" is sent as GET.
    	this.method = method;
    }
    
    /**
     * Set list of headers
     * 
     * @param headers
     */
    public void setHeaders(Map headers) {
    	// A null map, the default, means no extra headers are added.
    	this.headers = headers;
    }
    
    /**
     * When you take all the parameters and make a string, one after the other, with equal (=) signs 
     * parameter names before the equal sign, parameter values after the equal sign, and ampersands (&) in between each parameter, 
     * like this:	<code>a=MHMHMH&quote=a+quote&action=add&isbn=mXe123456</code>
     *   
     * @return	The URL query string for this instance
     */
    public String buildQuery() {
    	// Pairs come out in the map's iteration order. The default LinkedHashMap keeps insertion
    	// order, but a map passed to setParams may not. Each map value must be a String[], or the
    	// cast fails.
    	Iterator i = this.params.keySet().iterator();
    	StringBuffer query = new StringBuffer();
    	
    	while (i.hasNext()) {
    		String key = (String) i.next();
    		String[] values = (String[]) this.params.get(key);
    		
    		boolean isArray = this.arrayKeys.contains(key);
    		int subIndex;
    		String fullKey;
    		
    		// Keys whose value is null or an empty array are left out entirely.
    		if (values != null && values.length > 0) {
    			for (subIndex = 0; subIndex < values.length; subIndex ++) {
    				// A single value of a key not in arrayKeys uses the bare key. Several values,
    				// or any key in arrayKeys, get indexed names. For example {"tag": ["x","y"]}
    				// gives "tag%5B0%5D=x&tag%5B1%5D=y&", because the brackets are encoded too.
    				if (values.length < 2 && !isArray) {
    					fullKey = key;
    				} else {
    					fullKey = key + "[" + subIndex + "]";
    				}
	    			
    				try {
						query.append(URLEncoder.encode(fullKey, this.charset));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
	    			query.append("=");
	    			
	    			// Values of raw keys are appended as given, so any '&', '=' or '?' in them
	    			// changes how the query and a POST body split.
	    			if (this.rawKeys.contains(key)) {
	    				query.append(values[subIndex]);
	    			} else {
	    				try {
							query.append(URLEncoder.encode(values[subIndex], this.charset));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
	    			}
	    			// Every pair, including the last, ends with '&'; execute strips the final one.
	    			query.append("&");
    			}
    		}
    		
    	}
    	
    	return query.toString();
    }

    /**
     * Add a key to array keys set
     * @param key
     */
	public void addArrayKey(String key) {
		// Once a key is added, even a one-value parameter is sent indexed: "id" with ["5"] gives
		// "id%5B0%5D=5".
		if (!this.arrayKeys.contains(key)) {
			this.arrayKeys.add(key);
		}
	}
    
	/**
	 * Set the map of parameters standing for <em>key - [array 
	 * of values]</em>-like structure
	 * @param params
	 */
    public void setParams(Map params)
    {
    	// Replaces the insertion-ordered map created in the constructor; keys must be Strings and
    	// values String[].
    	this.params = params;
    }
    
    /**
     * Execute the built-up HTTP request and return the output
     * @return	Response text
     */
    public String execute() throws HttpException {
    	String query = this.buildQuery();
    	String finalUrl;
    	// truncate the trailing '&'
    	if (query.length() > 0) {
    		// buildQuery ends every pair with '&', so one character is cut. For example "a=1&b=2&"
    		// becomes "a=1&b=2". An empty query leaves baseUrl with no '?'.
    		query = query.substring(0, query.length() - 1);
    		finalUrl = this.baseUrl + "?" + query;
    	} else
    		finalUrl = this.baseUrl;
    	
    	this.lastUrl = finalUrl;
    	
    	if (finalUrl.startsWith("http://"))
    		return this.executeHttp(finalUrl);
    	else if (finalUrl.startsWith("https://"))
    		return this.executeHttps(finalUrl);
    	else
    		return "";
    }
    
    /**
     * Set network proxy host (optional)
     * @param proxyHost
     */
    public void setProxyHost(String proxyHost) {
        // A null host, the default, makes execute connect directly.
        this.proxyHost = proxyHost;
    }

    /**
     * Set network proxy port (optional)
     * @param proxyPort
     */
    public void setProxyPort(String proxyPort) {
        // Must parse as an integer even when no proxy host is set, because execute parses it on
        // every call.
        this.proxyPort = proxyPort;
    }
    
    /**
     * Set the user name for HTTP authentication (optional)
     * @param username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Set the password for HTTP authentication (optional)
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Set base URL (without GET parameters)
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl) {
    	this.baseUrl = baseUrl;
    }
}
