// The board list of section.html and selectsection.html; each page defines tap(board).
function el(tag, cls, text) {
  var e = document.createElement(tag);
  if (cls) e.className = cls;
  if (text != null) e.textContent = text;
  return e;
}
window.onload = function () {
  var cats = JSON.parse(data) || [], list = document.getElementById('list');
  for (var i = 0; i < cats.length; i++) {
    list.appendChild(el('h3', null, cats[i].board_category_name));
    var boards = cats[i].board_list || [];
    for (var j = 0; j < boards.length; j++) {
      var b = boards[j], row = el('div', 'b'), n = el('div', 'n', b.board_name);
      n.appendChild(el('span', null, '主题 ' + (b.topic_total_num || 0)));
      row.appendChild(n);
      if (b.description) row.appendChild(el('div', 'd', b.description));
      row.onclick = tap(b);
      list.appendChild(row);
    }
  }
};
