/*
 * Checks host reachability with the system ping command, or with InetAddress.isReachable, and
 * reports it in several shapes: a first output line, the whole output, a console message, a
 * Handler message posted from a worker thread, or a short summary. The methods share no state, and
 * the public ones other than isReachable2 each start their own ping process and read its standard
 * output. parsePingSuccess tests text for a reply time followed by a TTL field.
 */
package com.lorvinix.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingUtil {

    /**
     * Returns 1 when the text has digits ending in ms, whitespace, then TTL= and digits, ignoring
     * case; for example "12ms TTL=54" gives 1, and text without that sequence gives 0.
     */
    private static int parsePingSuccess(String data) {
        Pattern p = Pattern.compile("(\\d+ms)(\\s+)(TTL=\\d+)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(data);
        boolean find = m.find();
        return find ? 1 : 0;
    }

    public static String pingHost(String host ,int pingCount ,int maxMillis) {

        String result = "";
        Runtime runtime = Runtime.getRuntime();
        BufferedReader buf = null;
        try {
            // -W takes whole seconds, so maxMillis is rounded up: 1500 gives (1500+999)/1000 = 2,
            // 1000 gives 1, and 0 gives 0.
            String cmd = "ping " + host + " -c " + pingCount + " -W " + ((maxMillis + 999) / 1000);
            System.out.println(cmd);
            Process process = runtime.exec(cmd);
            // A missing process yields the marker error001 and an exception yields error002, so
            // callers can tell these apart from real output.
            if (process != null) {
                buf = new BufferedReader(new InputStreamReader(process.getInputStream()));
            } else {
                return "error001";
            }
            // 只读取第一行输出
            result = buf.readLine() + "\n";
        } catch (Exception e) {
            e.printStackTrace();
            return "error002";
        } finally {
            // buf is still null when exec threw or gave no process, hence the check; a failure to
            // close is only printed.
            try {
                if (buf != null) {
                    buf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The result is the first line plus a newline; with no output at all readLine gives null
        // and the text is "null\n".
        return result;
    }

    public static boolean isReachable2(String ip) throws Exception{
        // Throws if the name cannot be resolved; the 3000 ms limit bounds how long the check
        // waits.
        InetAddress inetAddress = InetAddress.getByName(ip);
        // 可达返回true 不可达返回false(带时间限制)
        return inetAddress.isReachable(3000);
    }

    /**
     * 获取ping的字符串
     */
    public static String pingOutput(String address) throws Exception{
        // Returns every output line joined with no separator; on an exception the lines read so
        // far are kept and only the message is printed, so a partial or empty string comes back
        // instead of an error.
        String value = "";
        try {
            String line = "";
            // 定义ping的指令
            String cmd = "ping -c 3 " + address;
            // 运行ping指令
            Process p = Runtime.getRuntime().exec(cmd);
            //创建输出流来捕捉ping结果
            java.io.BufferedReader in = new java.io.BufferedReader(
                new java.io.InputStreamReader(p.getInputStream()));
            while ((line = in.readLine()) != null)
            {
                value += line;
                System.out.println(line);
            }
            in.close();
            p.destroy();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return value;
    }


    /**
     * Pings a fixed host three times and prints whether any line mentions TTL; nothing is returned
     * to the caller.
     */
    public static void pingBaidu(){
        Runtime runtime = Runtime.getRuntime();
        String address = "www.baidu.com";
        try {
            Process process = runtime.exec("ping -c 3 " + address);
            InputStream fis = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            int showapi_res_code = 0;
            // The loop stops at the first TTL line, so line holds that line on success and null
            // when the output ran out.
            while ((line = br.readLine()) != null) {
                // This check ignores case, like the pattern in parsePingSuccess.
                if (line.toUpperCase().contains("TTL")) {
                    showapi_res_code = 1;
                    break;
                }
            }
            fis.close();
            isr.close();
            br.close();
            process.destroy();
            if (showapi_res_code != 0) {
                System.out.println("ping通  ...");
                String s = "ping通 " + line;
            } else {
                System.out.println("ping不通...");
                String s = "ping不通 " + line;
            }
        } catch (IOException e) {
            // An IOException ends the whole process with status 1 through Runtime.exit.
            System.out.println(e);
            runtime.exit(1);
        }
    }


    /**
     * Pings url with three 128-byte packets on a new thread and reports through handler: the
     * message's what is the caller's code and its bundle holds the text under the key info.
     */
    public void pingAsync(final String url , final Handler handler, final int what) {
        final String command = "/system/bin/ping -c 3 -s 128 " + url;
        new Thread(new Runnable() {

            @Override
            public void run() {
                String result = "";
                String info = "";
                Process process = null;
                try {
                    StringBuffer sb = new StringBuffer();
                    Runtime runtime = Runtime.getRuntime();
                    process = runtime.exec(command);
                    // waitFor blocks until ping exits; exit status 0 gives Successful, anything
                    // else Failed, and the output is read only afterwards.
                    if (process.waitFor() == 0) {
                        result = "Successful";
                    } else {
                        result = "Failed";
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String msg = new String();
                    while ((msg = reader.readLine())!= null) {
                        sb.append(msg + "\r\n");
                    }
                    reader.close();
                    process.destroy();
                    result = result + "\r\n" + sb.toString();
                    info = "No Exception!";
                } catch (IOException e) {
                    e.printStackTrace();
                    info = e.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    info = e.toString();
                }
                // The text always begins with the info line, e.g. "No
                // Exception!\r\nSuccessful\r\n" and the ping lines on success; after an exception
                // it holds the exception text and then only what result had reached, possibly
                // nothing.
                result = info + "\r\n" + result;
                String s = "" + result;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("info", result);
                msg.setData(data);
                msg.what = what;
                // sendMessage queues the message on the handler's own thread, so the receiver runs
                // there, not on this worker thread.
                handler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Lower-cases the host and returns a report of the host line, the first ping output line and
     * finish.., or the exception text in place of the last two; a null host gives no host.
     */
    public String pingSummary(String strHost){
        if(strHost == null){
            return("no host");
        }
        strHost = strHost.toLowerCase();
        StringBuffer buff = new StringBuffer(); // 用来保存所有信息
        try{
            buff.append("host: " + strHost + "\n");
            Process p = Runtime.getRuntime().exec("ping " + strHost);
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = in.readLine();
            in.close();
            // Destroying the process right after the first line ends the ping, which was started
            // with no -c count.
            p.destroy();
            buff.append(line + "\n");
            buff.append("finish.. \n");
        }catch(Exception ex){
            buff.append(ex.toString() + "\n");
        }
        return(buff.toString());
    }


}
