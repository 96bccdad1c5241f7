/*
 * Static front end that checks arguments and forwards reports, events and settings to
 * EventManager. Start, stop and heartbeat reports and named events become ReportTask or EventTask
 * objects stamped with the call time. They are posted to EventManager's handler, or dropped when
 * that handler is null, and these methods call EventManager.trace() on every path, rejected input
 * included. Setters forward only values at or above a minimum and silently ignore smaller ones,
 * while setPeriodicReport runs heartbeat tasks on its own scheduler instead.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EventReporter {
		public static void reportStart(Context ctx){	
			if(ctx == null){
				EventManager.trace();
				return;
			}	
			
			Handler han = EventManager.getHandler();
			if(han != null){
				// Kind 0 is sent here, 1 from reportStop and 2 for heartbeats; the timestamp is
				// taken now, not when the handler runs the task.
				han.post(new ReportTask(ctx, 0, System.currentTimeMillis()));
			}
			EventManager.trace();
		}
		
		public static void reportHeartbeat(Context ctx){
			if(ctx == null){
				EventManager.trace();
				return;
			}
			
			Handler han = EventManager.getHandler();
			if(han != null){
				han.post(new ReportTask(ctx, 2, System.currentTimeMillis()));
			}
			EventManager.trace();
		}
		
		public static void reportStop(Context ctx){
			if(ctx == null){
				EventManager.trace();
				return;
			}
			
			Handler han = EventManager.getHandler();
			if(han != null){
				han.post(new ReportTask(ctx, 1,  System.currentTimeMillis()));
			}
			EventManager.trace();
		}
		
		public static void setMaxFileCount(int maxFileCount){
			if(maxFileCount >= 0){
				EventManager.setMaxFileCount(maxFileCount);
			}
		}
		
		
		public static void setMinIntervalMillis(Long minIntervalMillis){
			if(minIntervalMillis >= 1000){
				EventManager.setMinIntervalMillis(minIntervalMillis);
			}	
		}
		
		public static void setIntervalMinutes(long minutes){
			if(minutes >= 30){
				// Minutes become seconds, so the minimum of 30 is sent as 1800.
				EventManager.setIntervalSeconds(minutes*60);
			}
		}
		
		public static void setIntervalHours(Long hours){
			if(hours >= 24){
				// Hours become seconds, so the minimum of 24 is sent as 86400.
				EventManager.setLongIntervalSeconds(hours*60*60);
			}
		}

		private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
		private static boolean started = false;
		private static int periodSeconds = 0;
		// a period of 0 stops the periodic report, any other value (re)starts it
		public static void setPeriodicReport(Context ctx, int seconds){
			try{
			if(seconds == 0){
				started = false;
				// Shutting down ends the periodic task, and a fresh pool lets a later non-zero
				// call schedule again.
				scheduler.shutdown();
				scheduler = Executors.newScheduledThreadPool( 1 );
				return;
			}
			if(!started){
				started = true;
				periodSeconds = seconds;
				EventManager.trace();
				// The first run waits one full period, and this one task object, stamped with this
				// call's time, is reused for every run.
				scheduler.scheduleAtFixedRate(
						new ReportTask(ctx, 2, System.currentTimeMillis()),
						seconds, seconds, TimeUnit.SECONDS);
				return;
			}else if(started && seconds != periodSeconds){
				periodSeconds = seconds;
				EventManager.trace();
				scheduler.shutdown();
				scheduler = Executors.newScheduledThreadPool( 1 );
				scheduler.scheduleAtFixedRate(
						new ReportTask(ctx, 2, System.currentTimeMillis()),
						seconds, seconds, TimeUnit.SECONDS);
			}
			}catch(Exception e) {
				e.getMessage();
				EventManager.trace();
				e.printStackTrace();
			}
		}
		
		public static void setDebugEnabled(boolean enable){
			EventManager.setDebugEnabled(enable);
		}
		
		public static void setUploadThreshold(Long threshold){
			if(threshold >= 30){
				EventManager.setUploadThreshold(threshold);
			}
		}

		public static void onEvent(Context ctx, final String name_1, final String name_2){
			
			if(ctx == null){
				EventManager.trace();
				return;
			}
			
			// Both names must be non-empty, or the event is dropped after tracing.
			if( name_1 == null || name_1.equals("")  )
			{
				EventManager.trace();
				return;
			}
			
			if( name_2 == null || name_2.equals("")  )
			{
				EventManager.trace();
				return;
			}
			
			Handler han = EventManager.getHandler();
			if(han != null){
				han.post(new EventTask(ctx, name_1, name_2,
						System.currentTimeMillis()));
			}	
			EventManager.trace();
		}
	}
