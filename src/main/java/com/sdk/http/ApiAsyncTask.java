/*
 * Base for request tasks: a Thread whose run performs the request and whose cancel abandons it.
 */
package com.sdk.http;

public abstract class ApiAsyncTask extends Thread{
	
	@Override
	public abstract void run();

	public abstract void cancel(boolean artificial);

}
