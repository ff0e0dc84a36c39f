/*
 * Empty marker class with no fields, methods or behaviour of its own.
 */
package com.sytenex.mas24.core;

public final class App_ComponentTreeDeps {}
