package com.selredex.power.nnine.entity.evnet;

/**
 * Description: Ppt文字事件
 */
public class PptTextEvent {

}
