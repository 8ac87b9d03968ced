/*
 * Adds nothing to BaseResponse and only gives the shared fields a type of their own.
 */
package cn.eldario.common.response;

public class SendDeviceTypeResponse extends BaseResponse{
}
