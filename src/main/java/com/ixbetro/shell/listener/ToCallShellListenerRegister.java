/*
 * Keeps a static map from ToCallShell constants to listener instances. registerAll fills the map
 * by reflection from each constant's clazz. getCallShell looks up a constant and falls back to one
 * shared EmptyHandlerListener, and clearListener empties the map.
 */
package com.ixbetro.shell.listener;

import android.util.Log;

import com.ixbetro.shell.listener.impl.EmptyHandlerListener;

import java.util.HashMap;
import java.util.Map;

public final class ToCallShellListenerRegister
{
    // ~~~~~~~~~~~~~~~~~~~~
    // 字段
    // ~~~~~~~~~~~~~~~~~~~~
    private static final Map<ToCallShell, IToCallListener> callShellRegister = new HashMap<ToCallShell, IToCallListener> ();
    /**
     * Created on first need and shared by every unregistered type; it is kept outside the map, so
     * clearListener does not discard it.
     */
    private static IToCallListener _emptyListener = null;

    // ~~~~~~~~~~~~~~~~~~~~
    // 方法
    // ~~~~~~~~~~~~~~~~~~~~
    /**
     * 注册监听器
     * @param callShell 监听器类型
     * @param listener 监听器实例
     */
    public static void registerToCallShell(ToCallShell callShell, IToCallListener listener) {
        if(callShell == null || listener == null) {
            throw new IllegalArgumentException("callShell类型或处理的监听器为空！");
        }
        // Putting a listener for a type that already has one replaces the earlier listener.
        callShellRegister.put(callShell, listener);
    }
	

    /**
     * 获取对应的监听器，若为空，则生成一个空的监听器返回；
     */
    public static IToCallListener getCallShell(ToCallShell callShell) {
    	// A null key is valid for the HashMap here and simply yields the empty listener.
    	IToCallListener listener = callShellRegister.get(callShell);
        if(listener == null) {
            if(_emptyListener == null)
            	_emptyListener = new EmptyHandlerListener();
            listener = _emptyListener;
        }
        return listener;
    }

    
    public static void registerAll() {
        for(ToCallShell callShell : ToCallShell.values()) {
            if(callShell.clazz != null) {
                try {
                    // If a class cannot be instantiated, the error is logged and that type is
                    // skipped; the remaining types still register.
                    registerToCallShell(callShell, callShell.clazz.newInstance());
                } catch(InstantiationException e) {
                    e.printStackTrace();
                    Log.e("ToCallShellListenerRegister", "InstantiationException", e);
                } catch(IllegalAccessException e) {
                    e.printStackTrace();
                    Log.e("ToCallShellListenerRegister", "IllegalAccessException", e);
                }
            }
        }
    }
	
    public static void clearListener()
    {
    	// After this, every lookup returns the empty listener until registerAll or
    	// registerToCallShell runs again.
    	callShellRegister.clear();
    }
}
