/*
 * Drives a USB DFU firmware update on the first device the UsbManager lists, and reports
 * permission, progress and errors to registered listeners. startUpdate opens the device and claims
 * its first interface. It then sends status and clear-status control requests and streams the
 * firmware as 1024-byte DOWNLOAD blocks numbered from zero. It finishes with a zero-length
 * DOWNLOAD and cleanup requests, and makes a second attempt if the first one fails. Each listener
 * callback and log line is posted to the main looper, while the transfers run on the thread that
 * calls startUpdate. The volatile lastProcess timestamp is shared with isRunning, which other
 * threads can poll as a heartbeat of the running update.
 */
package com.daltanor.usbdfu;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import at.favre.lib.bytes.Bytes;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class RazerDfuUpdater {
    /**
     * Default broadcast action for the permission PendingIntent and its receiver filter, used by
     * requestPermission when it is given an empty name.
     */
    public static String FILTER_USB_PERMISSION = "com.daltanor.USB.USB_PERMISSION";
    public static ThreadPoolExecutor executor;
    public static RazerDfuUpdater sInstance;
    boolean attachListenerRegistered = false;
    private Context context;
    private UsbManager usbManager;
    private Set<RazerUsbDfuListener> listeners;
    /**
     * Bound to the main looper, so every posted listener callback and log line runs on the UI
     * thread, whichever thread sent it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives the broadcast fired through the PendingIntent that requestPermission hands to
     * UsbManager.
     */
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // The grant is re-checked through UsbManager.hasPermission rather than read from the
            // intent, and the result is forwarded to listeners.
            sendOnPermission(hasPermission(device), device);
            // Unregistering here pairs with the registration made by each requestPermission call,
            // so a later request can register the receiver again.
            context.unregisterReceiver(this);
        }
    };
    /**
     * Devices with an update in progress; startUpdate refuses a device found here and removes its
     * entry when it finishes.
     */
    private Map<UsbDevice, Runnable> runningUpdate = Collections.synchronizedMap(new HashMap<>());
    /**
     * Forwards attach and detach broadcasts to sendAttachState, using the action string to tell
     * which one arrived.
     */
    private BroadcastReceiver attachDetachReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            sendAttachState(device, UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction()));
        }
    };
    /**
     * Millisecond timestamp of the last sign of progress in startUpdate. It is volatile so
     * isRunning on another thread sees each refresh, and 0 means idle.
     */
    volatile long lastProcess = 0;

    public RazerDfuUpdater(Context context) {
        // The application context is kept, so the updater holds no activity, and receivers are
        // registered against it.
        this.context = context.getApplicationContext();
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The synchronized set lets observers be added and removed from any thread; the send
        // methods iterate over a copy of it.
        listeners = Collections.synchronizedSet(new HashSet<>());
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(2);
        // The pool is static, so each new updater replaces the one seen through every instance:
        // one core thread, at most two, and idle extras released after 5 s.
        executor = new ThreadPoolExecutor(1, 2, 5000,
                TimeUnit.MILLISECONDS,
                queue);
        // With DiscardPolicy, a task submitted while both threads are busy and the two-slot queue
        // is full is dropped without an exception.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
    }


    /**
     * add RazerUsbDfuListener
     */
    public boolean addObserver(RazerUsbDfuListener listener) {
        // Adding a listener that is already registered leaves the set unchanged and still reports
        // true.
        if (!listeners.contains(listener)) {
            return listeners.add(listener);
        }
        return true;

    }

    private boolean registerAttachDetach() {
        attachListenerRegistered = true;
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        context.registerReceiver(attachDetachReceiver, filter);
        return true;
    }

    private boolean unregisterAttachDetach() {
        attachListenerRegistered = false;
        // Unregistering a receiver that is not registered throws, so the exception is swallowed
        // and repeated calls do no harm.
        try {
            context.unregisterReceiver(attachDetachReceiver);
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * remove RazerUsbDfuListener
     */
    public boolean removeObserver(RazerUsbDfuListener listener) {
        // Returns false for an unknown listener, otherwise the result of removing it.
        if (!listeners.contains(listener)) {
            return false;
        }

        return listeners.remove(listener);

    }


    private void sendAttachState(UsbDevice device, boolean attached) {
    }

    private void sendOnPermission(final boolean granted, final UsbDevice usbDevice) {
        // Iterating over a copy keeps concurrent add or remove calls from disturbing the loop, and
        // each callback is posted to the main looper rather than called directly.
        for (RazerUsbDfuListener listener :
                new ArrayList<>(listeners)) {
            // A synchronized HashSet accepts a null element, so null entries are skipped here.
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPermission(granted, usbDevice);
                    }
                });
            }
        }
    }

    /**
     * Same copy-and-post pattern as sendOnPermission, delivering the exception of a failed
     * attempt.
     */
    private void sendOnError(final Exception error) {
        for (RazerUsbDfuListener listener :
                new ArrayList<>(listeners)) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateError(error);
                    }
                });
            }
        }
    }

    /**
     * Same copy-and-post pattern; progress values come from startUpdate's block loop and its final
     * 1.0.
     */
    private void sendOnProgress(final float progress) {
        for (RazerUsbDfuListener listener :
                new ArrayList<>(listeners)) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress);
                    }
                });
            }
        }
    }

    /**
     * Same copy-and-post pattern, sent once per startUpdate call before the first attempt.
     */
    private void sendOnStart() {
        for (RazerUsbDfuListener listener :
                new ArrayList<>(listeners)) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateStart();
                    }
                });
            }
        }
    }

    /**
     * Same copy-and-post pattern, sent only after an attempt reaches its cleanup steps.
     */
    private void sendOnEnd() {
        for (RazerUsbDfuListener listener :
                new ArrayList<>(listeners)) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateEnd();
                    }
                });
            }
        }
    }

    private PendingIntent createPermissionIntent() {
        return createPermissionIntent(FILTER_USB_PERMISSION);
    }

    private PendingIntent createPermissionIntent(String action) {
        // Request code 0 and no flags; the intent carries only the action, and UsbManager adds the
        // device extra when it fires the broadcast.
        return PendingIntent.getBroadcast(context, 0, new Intent(action), 0);
    }

    /**
     * checks if the current usb device has permission
     *
     * @throws NotConnectedException
     */
    public boolean hasPermission() throws NotConnectedException {
        // Throws when no device is attached; otherwise it checks whichever device the device map's
        // iterator yields first.
        if (usbManager.getDeviceList().values().isEmpty()) {
            throw new NotConnectedException();
        }

        return hasPermission(usbManager.getDeviceList().values().iterator().next());
    }

    /**
     * checks if the specified usb device has permission
     */
    public boolean hasPermission(UsbDevice usbDevice) {
        return usbManager.hasPermission(usbDevice);
    }

    /**
     * requests permission for the first connected usb device.
     * The result is delivered to RazerUsbDfuListener -> onPermission.
     *
     * @param permissionName if empty, FILTER_USB_PERMISSION is used
     * @throws NotConnectedException
     */
    public void requestPermission(String permissionName) throws NotConnectedException {
        if (usbManager.getDeviceList().values().isEmpty()) {
            throw new NotConnectedException();
        }
        UsbDevice usbDevice = usbManager.getDeviceList().values().iterator().next();
        // An empty or null name falls back to FILTER_USB_PERMISSION. The receiver filter and the
        // PendingIntent must use the same action, or the result never reaches listeners.
        if (TextUtils.isEmpty(permissionName)) {

            context.registerReceiver(permissionReceiver, new IntentFilter(FILTER_USB_PERMISSION));
            usbManager.requestPermission(usbDevice, createPermissionIntent());
        } else {
            context.registerReceiver(permissionReceiver, new IntentFilter(permissionName));
            usbManager.requestPermission(usbDevice, createPermissionIntent(permissionName));
        }
    }

    /**
     * returns the firmware version of the first connected usb device.
     * On API 26 and 27 the version is read from the raw device descriptor, which needs usb permission.
     *
     * @return the version with each part padded to two digits
     * @throws NotConnectedException
     * @throws NoUsbPermission
     */
    public String getVersion() throws NotConnectedException, NoUsbPermission {
        if (usbManager.getDeviceList().values().isEmpty()) {
            throw new NotConnectedException();
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            if (!hasPermission()) {
                throw new NoUsbPermission();
            }
            UsbDevice usbDevice = usbManager.getDeviceList().values().iterator().next();
            UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
            byte[] data = connection.getRawDescriptors();
            // bcdDevice: byte 13 holds the major, byte 12 the minor part
            byte major = data[13];
            String minor = ByteArrayHelper.toString(data[12]);
            connection.close();
            // major is a signed byte and is appended in decimal, so 0x02 gives "2", which
            // cleanUpVersionString then pads to "02".
            String version = major + "." + minor;
            return cleanUpVersionString(version);
        }

        // Other API levels use the version string UsbDevice reports, normalized the same way.
        return cleanUpVersionString(usbManager.getDeviceList().values().iterator().next().getVersion());
    }

    /**
     * checks if the product name contains bootloader
     *
     * @throws NotConnectedException
     */
    public boolean isBootloaderMode() throws NotConnectedException {
        if (usbManager.getDeviceList().values().isEmpty()) {
            throw new NotConnectedException();
        }
        String productName = usbManager.getDeviceList().values().iterator().next().getProductName();
        // A missing product name counts as not in bootloader mode, and the match ignores case, so
        // "Bootloader" also matches.
        return productName != null && productName.toLowerCase().contains("bootloader");
    }

    private String cleanUpVersionString(String version) {
        // Null or empty input yields "00.00".
        if (TextUtils.isEmpty(version)) return "00.00";
        // String.split takes a regex, so the dot is quoted; split also drops trailing empty parts,
        // so "1." becomes just "01".
        String[] split = version.split(Pattern.quote("."));
        StringBuffer buffer = new StringBuffer();
        // Each part is padded and followed by a dot, and the last dot is cut off afterwards: "1.2"
        // becomes "01.02" and "12.3" becomes "12.03".
        for (String ver : split) {
            buffer.append(padPart(ver));
            buffer.append(".");
        }
        String newVersion = buffer.toString();
        return newVersion.substring(0, newVersion.length() - 1);
    }

    private String padPart(String ver) {
        // Empty parts stay empty, so "1..2" gives "01..02"; parts of two or more characters pass
        // unchanged.
        if (TextUtils.isEmpty(ver)) return "";
        if (ver.length() == 1) return "0" + ver;
        return ver;
    }

    private void log(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("razerDfu", msg);
            }
        });
    }

    /**
     * Issues one control transfer with the command's type, request and index, sending value as the
     * wValue field. It returns the same array it was given, which an IN transfer fills with the
     * device's reply; null data sends a zero-length buffer and returns null.
     */
    private byte[] sendRequest(UsbDeviceConnection conn, DfuCommands.DFU dfu, byte[] data, int timeout, int value) throws NotConnectedException {
        log("sending type:" + ByteArrayHelper.toString(dfu.type) + ", request:" + ByteArrayHelper.toString(dfu.request) + ", value:" + value + ", index:" + dfu.index + ", data[xx]");
        int res = conn.controlTransfer(dfu.type, dfu.request, value, dfu.index, data != null ? data : new byte[0], data != null ? data.length : 0, timeout);
        // controlTransfer returns -1 on failure. This is raised as NotConnectedException, which
        // makes startUpdate abandon the current attempt.
        if (res == -1) throw new NotConnectedException();

        // short pause between control transfers
        try {
            // An interruption is only printed, and the request still counts as sent.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Runs the transfer on its own thread and waits at most 300 ms for it. On a timeout it waits
     * for that thread to finish its transfer, bounded by the transfer's own timeout, and returns
     * null.
     */
    private byte[] sendRequestWithLatch(final UsbDeviceConnection conn, final DfuCommands.DFU dfu, final byte[] data, final int timeout, final int value) {
        // The latch reaches zero once, either through returnResponse after a send or directly from
        // the catch block when the send fails.
        final ResponseLatch responseLatch = new ResponseLatch();
        Thread latchThread = new Thread() {

            @Override
            public void run() {
                super.run();

                // If the send fails, the latch is released first and this empty array is stored
                // afterwards, so the caller sees null or an empty array, and startUpdate fails the
                // attempt.
                byte[] response = new byte[0];
                log("latch thread started");
                try {
                    log("sending request");
                    response = sendRequest(conn, dfu, data, timeout, value);
                    responseLatch.response = response;
                    log("latch return" + ByteArrayHelper.toStringFlat(response));

                } catch (NotConnectedException e) {
                    responseLatch.countDown();
                }

                responseLatch.returnResponse(response);
            }
        };
        latchThread.start();
        boolean latchStatus = false;
        try {
            // The thread may finish before the wait starts; a response already stored is then
            // returned without waiting.
            if (responseLatch.getResponse() != null) {
                log("latch has value already");
                return responseLatch.getResponse();
            }
            // Returns true once the latch reaches zero within 300 ms, and false on timeout.
            latchStatus = responseLatch.await(300, TimeUnit.MILLISECONDS);
            if (!latchStatus) {
                log("latch timeoued");
                // the transfer ends within its own timeout; the connection is left to the caller only then
                latchThread.join();
                return null;
            } else {
                log("latch success");
                return responseLatch.getResponse();
            }
        } catch (Exception e) {
            // An interruption during await or join ends here and yields null, which startUpdate
            // treats as a failed block.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * True only within 400 ms of the last refresh of lastProcess. startUpdate refreshes it on
     * every firmware byte and through its pauses, and sets it to 0 when finished.
     */
    public boolean isRunning() {
        // With lastProcess at 0 the difference is the whole current time, so the result is false.
        // A refresh 250 ms ago gives true; one 450 ms ago gives false.
        return System.currentTimeMillis() - lastProcess < 400;
    }

    /**
     * Sleeps one second in 100 ms steps, refreshing lastProcess after each, so isRunning stays true.
     */
    private void pauseRunning() throws InterruptedException {
        // Ten 100 ms sleeps keep every gap between refreshes well under the 400 ms window of
        // isRunning.
        for (int pause = 0; pause < 10; pause++) {
            Thread.sleep(100);
            lastProcess = System.currentTimeMillis();
        }
    }

    /**
     * starts an update on the first connected usb device.
     *
     * @param firmware :needs to be already loaded as a byte array.
     * @return false if an update is already running for the device, true otherwise
     * @throws NotConnectedException
     */
    public synchronized boolean startUpdate(final byte[] firmware) throws NotConnectedException {
        // Synchronized on the updater, so a second call from another thread blocks here until the
        // running update returns.
        if (usbManager.getDeviceList().values().isEmpty()) {
            throw new NotConnectedException();
        }
        // Marks the update as running before any listener is told of its start.
        lastProcess = System.currentTimeMillis();

        final UsbDevice usbDevice = usbManager.getDeviceList().values().iterator().next();
        if (runningUpdate.containsKey(usbDevice)) {

            log("This Usb already has a running update Task");
            return false;
        }

        sendOnStart();
        // Two attempts in total. A failed attempt reports its error, closes the connection, pauses
        // one second and starts again from opening the device.
        int retry = 0;
        int count = 2;


        while (retry < count) {
            log("retries" + retry);
            retry++;
            lastProcess = System.currentTimeMillis();
            UsbDeviceConnection conn = null;
            try {
                conn = usbManager.openDevice(usbDevice);
                // Interface 0 is claimed with force, which detaches any kernel driver; a refused
                // claim aborts this attempt.
                if (!conn.claimInterface(usbDevice.getInterface(0), true)) throw new NotConnectedException();
                //initalize ( send request 1 )
                byte[] data = DfuCommands.createGetStatus();

                log("send:GET_STATE1");
                // The returned array is the data buffer itself, filled by the device, so the log
                // shows the status reply.
                log(MessageFormat.format("GET_STATE:{0}", ByteArrayHelper.toStringFlat(sendRequest(conn, DfuCommands.DFU.GET_STATUS, data, 200, 0))));


                // initialize ( send request 2 )
                log("send:GET_STATE2");
                // The same data buffer serves every GET_STATUS, so each reply overwrites the
                // previous one.
                byte[] response = sendRequest(conn, DfuCommands.DFU.GET_STATUS, data, 200, 0);
                lastProcess = System.currentTimeMillis();

                log(MessageFormat.format("GET_STATE:{0}", ByteArrayHelper.toStringFlat(response)));

                // initialize ( send request ) 3
                byte[] emptyData = DfuCommands.createEmptyByte();
                log("send:clear_status3");
                // A timeout of 0 lets controlTransfer wait without limit.
                log(MessageFormat.format("clear_status:{0}", ByteArrayHelper.toString(sendRequest(conn, DfuCommands.DFU.CLEAR_STATUS, emptyData, 0, 0))));

                // initialize ( send request ) 4
                log("send:GET_STATE4");
                log(MessageFormat.format("GET_STATE:{0}", ByteArrayHelper.toStringFlat(sendRequest(conn, DfuCommands.DFU.GET_STATUS, data, 0, 0))));
                lastProcess = System.currentTimeMillis();
                // packetIndex is the block number sent as wValue with each DOWNLOAD, counting from
                // 0.
                int i = 0;
                int packetIndex = 0;
                ArrayList<Byte> packet = new ArrayList<>();
                // Bytes gather one at a time, refreshing lastProcess on each byte. A block goes
                // out at 1024 bytes or at the final byte, so 2500 bytes are sent as blocks 0, 1
                // and 2 of 1024, 1024 and 452 bytes. Empty firmware skips the loop entirely.
                for (i = 0; i < firmware.length; i++) {
                    packet.add(firmware[i]);
                    lastProcess = System.currentTimeMillis();
                    boolean lastPacket = i == firmware.length - 1;

                    if (packet.size() == 1024 || lastPacket) {
                        log("\n ");
                        log("\n ");
                        log("\n ");
                        // Bytes.from turns the boxed list into a primitive array for the transfer.
                        byte[] packetData = Bytes.from(packet).array();


                        log("data size: " + packetData.length);
                        log("packet index: " + packetIndex);
                        if (lastPacket) {
                            log("is lastPacket: true");
                        } else {
                            log("is lastPacket: false");
                        }
                        log("send:DOWNLOAD5");
                        // Only block 0 goes through the latch thread, whose 300 ms wait turns a
                        // stalled first transfer into a null result.
                        if (packetIndex == 0) {
                            log("send:using latch");
                            response = sendRequestWithLatch(conn, DfuCommands.DFU.DOWNLOAD, packetData, 200, packetIndex);
                        } else {
                            log("send:using non latch");
                            response = sendRequest(conn, DfuCommands.DFU.DOWNLOAD, packetData, 200, packetIndex);
                        }
                        lastProcess = System.currentTimeMillis();
                        log(MessageFormat.format("DOWNLOAD:{0}", ByteArrayHelper.toStringFlat(response)));
                        // sendRequest hands back the non-empty block itself, so in practice only
                        // the latch path for block 0 produces null or empty here.
                        if (response == null || response.length == 0) {
                            // the attempt fails: the error is reported and the next attempt starts over
                            log("DOWNLOAD bad response. retrying");
                            throw new NotConnectedException();
                        } else {
                            log("send:GET_STATE6");
                            // Two GET_STATUS reads follow each accepted block before the next
                            // block is gathered.
                            response = sendRequest(conn, DfuCommands.DFU.GET_STATUS, data, 0, 0);
                            log(MessageFormat.format("GET_STATE:{0}", ByteArrayHelper.toStringFlat(response)));

                            log("send:GET_STATE7");
                            response = sendRequest(conn, DfuCommands.DFU.GET_STATUS, data, 0, 0);
                            log(MessageFormat.format("GET_STATE:{0}", ByteArrayHelper.toStringFlat(response)));

                            packetIndex++;
                            packet = new ArrayList<>();
                            Thread.sleep(10);

                            // The fraction of bytes sent, minus 0.05 and floored at 0.05. For 2500
                            // bytes, block 0 gives 1024/2500 - 0.05 = 0.3596 and the last block
                            // gives 0.95. For 30000 bytes, block 0 gives about -0.016, which is
                            // reported as 0.05.
                            float progress = (float) (i + 1) / firmware.length;
                            progress = progress - 0.05f;
                            if (progress <= 0) {
                                progress = 0.05f;
                            }
                            sendOnProgress(progress);
                        }
                    }
                }//end of loop
                // Waits one second after the last block, keeping isRunning true, before the end
                // packet is sent.
                pauseRunning();
                log("\n ");
                log("\n ");
                log("\n ");
                log("sending final empty packet : index " + packetIndex);
                // A zero-length DOWNLOAD at the next block number, which DFU uses to mark the end
                // of the image; with empty firmware this is index 0.
                response = sendRequest(conn, DfuCommands.DFU.DOWNLOAD, new byte[]{}, 0, packetIndex);
                log(MessageFormat.format("empty packet DOWNLOAD:{0}", ByteArrayHelper.toStringFlat(response)));

                log(MessageFormat.format("GET_STATE:{0}", ByteArrayHelper.toStringFlat(response)));

                lastProcess = System.currentTimeMillis();
                // The status and clear-status requests after the end packet are best effort, and
                // their failure does not fail the update.
                try {
                    data = DfuCommands.createGetStatus();
                    response = sendRequest(conn, DfuCommands.DFU.GET_STATUS, data, 0, 0);
                    log(MessageFormat.format("GET_STATE:{0}", ByteArrayHelper.toStringFlat(response)));
                } catch (Exception ex) {
                }

                lastProcess = System.currentTimeMillis();

                try {
                    // last commands is just cleanup. so we ignore if it fails
                    emptyData = DfuCommands.createEmptyByte();
                    response = sendRequest(conn, DfuCommands.DFU.CLEAR_STATUS, emptyData, 0, 0);
                } catch (Exception ex) {
                }
                lastProcess = System.currentTimeMillis();

                try {

                    log(MessageFormat.format("clear_status:{0}", ByteArrayHelper.toString(response)));
                    log(MessageFormat.format("GET_STATE:{0}", ByteArrayHelper.toStringFlat(sendRequest(conn, DfuCommands.DFU.GET_STATUS, data, 0, 0))));
                } catch (Exception ex) {
                }
                // On success, full progress and the end are reported, and lastProcess is set to 0
                // so isRunning turns false at once; the finally block still closes the connection.
                sendOnProgress(1.0f);
                sendOnEnd();
                runningUpdate.remove(usbDevice);
                lastProcess = 0;
                return true;
            } catch (Exception ex) {
                // Any failure in the attempt, including the bad-reply NotConnectedException or an
                // interruption, is reported, and the loop continues to the next attempt.
                sendOnError(ex);
            } finally {
                if (conn != null) conn.close();
            }
            try {
                // The pause between attempts keeps isRunning true, and it also runs after the last
                // failed attempt.
                pauseRunning();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }//end of while
        //we could not retry no more
        runningUpdate.remove(usbDevice);
        // After both attempts fail, the state is reset as on success, but onUpdateEnd is not sent;
        // listeners got one onUpdateError per attempt.
        lastProcess = 0;
        return true;
    }

    /**
     * One-shot latch that carries a byte array from the transfer thread to the thread waiting on
     * it.
     */
    public class ResponseLatch extends CountDownLatch {
        private byte[] response;

        public ResponseLatch() {
            super(1);
        }

        public byte[] getResponse() {
            return response;
        }

        public void returnResponse(byte[] response) {
            // The value is stored before countDown, so a waiter released by await reads it.
            this.response = response;
            countDown();
        }
    }
}
