/*
 * Trims a directory of daily log files whose names sort by day, as yyyyMMdd.log. It sends the
 * content of the newest file from before today through DataReporter.sendLog and then deletes older
 * files. Today's file is always kept, and the file just tried is also kept when sending fails.
 * Work on one rotator is serialized by locking on that rotator.
 */
package app.report;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logging.LogSink;

public final class LogRotator {

    public File logDir = null;
    /**
     * Must be a DataReporter, since cleanOldLogs casts it to call sendLog.
     */
    public LogSink reporter = null;

    public LogRotator(String dir, LogSink reporter) {
        logDir = new File(dir);
        this.reporter = reporter;
    }

    public static void cleanOldLogs(LogRotator rotator) throws JSONException {
        synchronized (rotator) {
            if (null == rotator.logDir || !rotator.logDir.exists() || !rotator.logDir.isDirectory()) {
                return;
            }
            // 如果目录为空，直接返回
            String[] logArray = rotator.logDir.list();
            if (logArray.length == 0) {
                return;
            }
            // 按日期排序删除文件
            boolean needSendMsg = true;
            List<String> fileList = new ArrayList<String>();
            for (String name : logArray) {
                fileList.add(name);
            }
            // Plain string order matches date order only for names in the yyyyMMdd.log form; every
            // entry in the directory is sorted and may be deleted, whatever its name.
            Collections.sort(fileList);

            String targetFile = fileList.get(fileList.size() - 1);
            int maxIndex = fileList.size();

            if (targetFile.equals(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + ".log")) {
                if (fileList.size() < 2) // 只有当天的数据，不删除
                {
                    return;
                }

                targetFile = fileList.get(fileList.size() - 2);
                maxIndex = maxIndex - 1;
            }

            // 发送日志时，若返回失败，下次发送还把这一次的带上
            // 取最新前一天的日志内容，然后拼成消息，发送给服务器
            String errorLog = LogFile.read(rotator.logDir.getAbsolutePath(),
                    targetFile);

            JSONObject jsonObject = new JSONObject();
            String logBody = "";
            try {
                jsonObject.put("type", "id");
                jsonObject.put("error", errorLog);
                logBody = jsonObject.toString();
            } catch (Exception ex) {
            }

            // Example: with three files, the newest being today's, targetFile is the middle one
            // and maxIndex is 2; success deletes the two oldest, while failure lowers maxIndex to
            // 1 and deletes only the oldest.
            needSendMsg = ((DataReporter) rotator.reporter).sendLog(logBody);
            if (!needSendMsg) {
                maxIndex = maxIndex - 1;
            }
            for (int i = 0; i < maxIndex; i++) {
                String fileName = fileList.get(i);
                File file = new File(rotator.logDir, fileName);
                file.delete();
            }
        }
    }
}
