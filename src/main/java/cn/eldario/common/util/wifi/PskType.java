/*
 * Pre-shared-key Wi-Fi security kinds, including a combined WPA/WPA2 value and UNKNOWN.
 */
package cn.eldario.common.util.wifi;

enum PskType {
    UNKNOWN, WPA, WPA2, WPA_WPA2
}
