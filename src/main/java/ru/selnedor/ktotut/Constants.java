/*
 * Server address and client version that Chat puts into the socket connection.
 */
package ru.selnedor.ktotut;

public class Constants {
    public static final String CHAT_SERVER_URL = "https://chat.example:443/";
    public static final String CHAT_VERSION = "60";
}
