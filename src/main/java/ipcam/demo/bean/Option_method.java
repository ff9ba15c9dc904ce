/*
 * Generic callback taking any object, optionally with a list position.
 */
package ipcam.demo.bean;

/**
 * 回调接口
 */
public interface Option_method {
	public void func(Object obj);
	public void func(Object obj, int pos);
	
}
