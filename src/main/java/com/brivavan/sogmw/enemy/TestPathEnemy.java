/*
 * Declares a Role subclass that adds no fields, methods or constructors.
 */
package com.brivavan.sogmw.enemy;

import com.brivavan.engine.map.sprite.Role;

public class TestPathEnemy extends Role {
}
