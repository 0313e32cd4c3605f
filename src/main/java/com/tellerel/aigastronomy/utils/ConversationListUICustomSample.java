package com.tellerel.aigastronomy.utils;

/**
 * 会话列表界面定制. Bound by BaseAppContext to the chat SDK's conversation-list point cut; the
 * app keeps the SDK's default conversation list, so nothing is overridden here.
 */
public class ConversationListUICustomSample {
}
