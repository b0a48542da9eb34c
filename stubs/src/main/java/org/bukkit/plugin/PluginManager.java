// Stand-in for the Bukkit API and the server: registers listeners' @EventHandler methods and passes each event to
// every handler whose parameter type it is; a handler that throws is reported and the others still run.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new Object[] { listener, m });
			}
		}
	}

	public void callEvent(Event event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method m = (Method) handler[1];
			if (m.getParameterTypes()[0].isInstance(event)) {
				try {
					m.invoke(handler[0], event);
				} catch (InvocationTargetException e) {
					System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + m.getName() + ": " + e.getCause());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
