// The page's half of the JS bridge, which NativeBridge.register installs: the page queues its
// calls and has the native side fetch them (callNative, _fetchMessageQueue); the native side's
// answers and requests come in through _handleMessage, matched by id. NativeBridge drops these
// comment lines and joins the rest into one line, so every statement ends with a semicolon.
(function () {
    if (window.JSBridge) {
        return;
    }
    var queue = [];
    var callbacks = {};
    var handlers = {};
    var count = 0;
    window.JSBridge = {
        call: function (name, data, callback) {
            var id = 'js_' + (++count) + '_' + Date.now();
            if (callback) {
                callbacks[id] = callback;
            }
            queue.push({id: id, type: 'req', name: name, data: data || {}});
            window.AndroidJSBridge.callNative();
        },
        register: function (name, handler) {
            handlers[name] = handler;
        },
        _fetchMessageQueue: function () {
            var messages = JSON.stringify(queue);
            queue = [];
            return messages;
        },
        _handleMessage: function (json) {
            var message = JSON.parse(json);
            if (message.type === 'resp') {
                var callback = callbacks[message.id];
                delete callbacks[message.id];
                if (callback) {
                    callback(message.data);
                }
                return;
            }
            var handler = handlers[message.name];
            var answer = handler ? handler(message.data) : {status: 10000, data: {}};
            queue.push({id: message.id, type: 'resp', name: message.name, data: answer || {}});
            window.AndroidJSBridge.callNative();
        }
    };
})();
