// Stand-in for the Bukkit API: a cave spider, a kind of spider.
package org.bukkit.entity;

public class CaveSpider extends Spider {
}
