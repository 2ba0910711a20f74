/*
 * Records uncaught exceptions to a log file before the process goes down. Init installs the shared
 * instance as the default handler and picks the file path. uncaughtException appends a timestamp
 * line and then the stack trace to that file. A failed write is only printed, so the previous
 * handler is still called afterwards.
 */
package com.ralberen.core;

import android.os.Environment;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Installed as the process-wide default handler. The crash is written to the log file, then handed
 * to the default handler that was there before, which ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
	private static CrashHandler	 m_instance = null;
	private static String        LOGPATH  = "";    // 错误日志的存储路径.
	private Thread.UncaughtExceptionHandler m_previous = null;    // 之前的默认处理.
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) 
	{
		// Logging happens only once getInstance has created the shared instance; the previous
		// handler is called in either case.
		if (m_instance != null)
		{
			try 
			{
				Log.i("Android ====>.. "," \u95c2\u4f78\u642b\u9417\u55db\u02c7\u9856\u6ec4\ue755\u95b9\u6350\u57d6\u93c6\u6ec8\u67e8\u9415\u509b\u5af9 path = "+LOGPATH);
				
				//将日志写入文件.......
				SimpleDateFormat  sdf            = new SimpleDateFormat( " yyyy-MM-dd   hh:mm:ss");
				Date              curDate        = new Date(System.currentTimeMillis());
				String            time           = sdf.format ( curDate );    
				time = "==============="+time + "================\n \n";
				
//				将当前时间写入到LOG中.......
				FileWriter fw = new FileWriter(LOGPATH, true); 
				fw.write(time);
				fw.flush(); 
				fw.close(); 
				
				// The timestamp writer is already closed, so this second append-mode stream adds
				// the stack trace after it in the same file instead of overwriting it.
				FileOutputStream fw1 =  new FileOutputStream(LOGPATH,true) ;
				PrintStream      ps  =  new PrintStream(fw1);
				
				throwable.printStackTrace( ps );
				ps.flush(); 
				ps.close(); 
				fw1.close(); 
				
			
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (m_previous != null)
			m_previous.uncaughtException(thread, throwable);
	}
	
	
	
	
/**
 * 增加运行时的异常捕获，如果出错，则自动将LOG写入LOGPATH文件....
 * @param path  :将日志写入的文件路径...
 */
	public void init(String path )
	{
		 
		//将系统的捕获关了,用自己的实现,写完日志后再交给它....
		if (Thread.getDefaultUncaughtExceptionHandler() != this)
			m_previous = Thread.getDefaultUncaughtExceptionHandler();
		// The check above keeps m_previous from pointing at this handler when init runs twice,
		// which would make uncaughtException call itself without end.
		Thread.setDefaultUncaughtExceptionHandler(this);
		
		if (path == null || "".equals(path.trim()) ) 
		{
			// A null or blank path falls back to external storage when it is mounted, otherwise to
			// the app's internal files directory, with a fixed file name appended.
			LOGPATH  =  getSDCardPath();

//			判断路径属性是否为/结尾
			if (!LOGPATH.endsWith("/") && !LOGPATH.endsWith("\\")) {
				// The separator is added only when the directory lacks a trailing slash or
				// backslash, so /sdcard becomes /sdcard/xiyouCrashLog.log.
				LOGPATH =LOGPATH + "/xiyouCrashLog.log" ;
				
			}else 
			{
				LOGPATH =LOGPATH + "xiyouCrashLog.log";
				
			}
		}else LOGPATH = path;
	}
	
	
	public static  CrashHandler  getInstance() 
	{
		if (m_instance == null) {
			m_instance = new CrashHandler();
		}
		return m_instance;
	}
	
	public static   String getSDCardPath()
	{
		boolean    exist      = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState( ));
		
		return  exist ?Environment.getExternalStorageDirectory().toString():Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath();
	}
}
