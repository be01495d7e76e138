/*
 * Frames messages over a TCP socket as a 4-byte big-endian length followed by that many bytes:
 * print writes frames and read reads them back. The data streams are created lazily on first use
 * and kept in fields, so later calls reuse them; closeConnection closes the socket and drops both.
 * Every IOException from read or print goes to the optional listener before it is rethrown.
 */
package com.valtatia.ztools.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class ZNetworkConnection {
    private final Socket socket;
    private NetworkExceptionListener networkExceptionListener;
    private DataInputStream inputStream;
    private DataOutputStream outputStream;

    public ZNetworkConnection(Socket socket) {
        this.socket = socket;
        try {
            // A blocked read wakes every 7 s with SocketTimeoutException; read decides whether
            // that wake-up is an error.
            socket.setSoTimeout(7 * 1000);//7 Seconds
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * With userTimeOut false, a timeout only restarts the wait for the length prefix, so the call
     * blocks until a frame or another error arrives. With true, the SocketTimeoutException reaches
     * the listener and the caller.
     */
    public byte[] read(boolean userTimeOut) throws IOException {
        try {
            inputStream = getInputStream();
            while (true) {
                int length;
                try {
                    length = inputStream.readInt();
                } catch (SocketTimeoutException e) {
                    if (userTimeOut) {
                        throw e;
                    } else {
                        continue;
                    }
                }
                // A negative prefix cannot be a frame length; a length of 0 yields an empty array.
                if (length < 0) {
                    throw new IOException("Invalid message length: " + length);
                }
                return readBytes(inputStream, length);
            }
        } catch (IOException e) {
            // Timeouts rethrown above, bad lengths and end-of-stream all reach the listener here
            // before the caller.
            if (networkExceptionListener != null) networkExceptionListener.onNetworkException(e);
            throw e;
        }
    }

    private static byte[] readBytes(DataInputStream in, int length) throws IOException {
        // The first allocation is capped at 8192 bytes, so a large declared length does not
        // reserve memory before the data arrives. The buffer then doubles up to the exact length.
        byte[] data = new byte[Math.min(length, 8192)];
        int offset = 0;
        while (offset < length) {
            // Grows only when full. For length 20000 the sizes go 8192, 16384, 20000, and the long
            // cast keeps the doubling from overflowing int.
            if (offset == data.length) {
                data = Arrays.copyOf(data, (int) Math.min(length, (long) data.length * 2));
            }
            int n = in.read(data, offset, data.length - offset);
            // read returns -1 when the peer closed the stream before the frame was complete.
            if (n < 0) throw new EOFException();
            offset += n;
        }
        return data;
    }

    /**
     * Sends a frame but prints a failure's stack trace instead of throwing; print has already told
     * the listener.
     */
    public void printSalient(byte[] bytes) {
        try {
            print(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void print(byte[] bytes) throws IOException {
        try {
            outputStream = getOutputStream();
            // writeInt is big-endian, matching readInt on the receiving side.
            outputStream.writeInt(bytes.length);
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException e) {
            if (networkExceptionListener != null) networkExceptionListener.onNetworkException(e);
            throw e;
        }
    }

    public void closeConnection() {
        try {
            socket.close();
            inputStream = null;
            outputStream = null;
        } catch (Exception ignored) {
        }
    }

    private DataInputStream getInputStream() throws IOException {
        if (inputStream == null) inputStream = new DataInputStream(socket.getInputStream());
        return inputStream;
    }

    private DataOutputStream getOutputStream() throws IOException {
        if (outputStream == null) outputStream = new DataOutputStream(socket.getOutputStream());
        return outputStream;
    }

    /**
     * Timeout in milliseconds for blocking reads. With 0 a read waits without limit, so
     * userTimeOut has no effect.
     */
    public void setTimeOut(int timeOut) {
        try {
            socket.setSoTimeout(timeOut);
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public void setNetworkExceptionListener(NetworkExceptionListener networkExceptionListener) {
        this.networkExceptionListener = networkExceptionListener;
    }

    public interface NetworkExceptionListener {
        void onNetworkException(Exception exception);
    }
}
